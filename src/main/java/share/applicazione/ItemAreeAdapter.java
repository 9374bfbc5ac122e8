/*
 * Adapts ItemAree entries to list rows showing the area name, an arming icon, an alarm icon and an
 * alarm-memory marker, plus a button that opens areedettaglio for that area. Rows come from the
 * constructor's list until upgradearee is called; from then on getCount and getView read nuovo
 * instead. An exception while reading, inflating or filling a row is printed and answered by
 * calling upgradearee(nuovo) again, which triggers another redraw.
 */
package share.applicazione;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.inim.alienmobile.R;

import java.util.List;

public class ItemAreeAdapter extends ArrayAdapter<ItemAree> {
    private int resource;
    private LayoutInflater inflater;
    Typeface tf;

    /**
     * Selects the data source: false reads the superclass list, true reads nuovo; only upgradearee
     * sets it to true.
     */
    Boolean aggiorno = false;
    /**
     * Null until upgradearee assigns it; getCount and getView dereference it only after aggiorno
     * becomes true.
     */
    List<ItemAree> nuovo;

    public ItemAreeAdapter(Context context, int resourceId,List<ItemAree> users){
        super(context, resourceId, users);
        resource = resourceId;
        inflater = LayoutInflater.from(context);
        //typeface
        tf = Typeface.createFromAsset(context.getAssets(), "fonts/DINRoundPro.otf");
        aggiorno = false;
    }

    @Override
    public int getCount(){
        // once upgradearee has run the rows are those of nuovo
        return aggiorno ? nuovo.size() : super.getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){

        AreeViewCache holder = null;

        ItemAree area;

        View rowView = convertView;

        try {
            // getCount follows nuovo once upgradearee has run, so the get below stays in range.
            if (!aggiorno) {
                area = getItem(position);
            }else{
                //aggiorno
                if(nuovo.size()==0){
                    try{
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }

                area = nuovo.get(position);
            }

            // reuse views
            if (rowView == null) {
                rowView = inflater.inflate(resource, null);
            } else {
                holder = (AreeViewCache) rowView.getTag();
            }
        }
        catch (Exception e){
            e.printStackTrace();
            upgradearee(nuovo);
            return convertView;
        }

        // A holder is built only for a freshly inflated row; a reused row already took its holder
        // from the tag.
        if (convertView == null) {
            try{
                // configure view holder
                holder = new AreeViewCache(rowView);
                rowView.setTag(holder);
            } catch (Exception e) {
                e.printStackTrace();
                upgradearee(nuovo);
                return rowView;
            }
        }



        try{

            // fill data
            TextView tv = holder.getTextViewName();
            tv.setText(area.area);
            tv.setTypeface(tf);
            ImageView iv = holder.getImageViewStatoInserimento();
            // stato values 1 to 4 each select an arming drawable; any other value leaves whatever
            // image a recycled row last showed.
            switch(area.stato){

                case 1:

                    iv.setImageResource(R.drawable.icototale);
                    break;
                case 2:
                    iv.setImageResource(R.drawable.icoparziale);
                    break;
                case 3:
                    iv.setImageResource(R.drawable.icoistantanea);
                    break;
                case 4:
                    iv.setImageResource(R.drawable.icodisinserito);
                    break;
            }
            ImageView ia = holder.getImageViewStatoAllarme();
            // Example: statoallarme 0 with sabotaggio 1 gives zoneguasto; statoallarme 0 with
            // sabotaggio 0 gives areeriposo; any nonzero statoallarme gives areeallarme whatever
            // sabotaggio holds.
            if(area.statoallarme ==0 ){

                ia.setImageResource(R.drawable.areeriposo);
                if(area.sabotaggio==0) {
                    ia.setImageResource(R.drawable.areeriposo);
                }else{
                    ia.setImageResource(R.drawable.zoneguasto);
                }

            }else{

                ia.setImageResource(R.drawable.areeallarme);
            }
            ImageView im = holder.getImageViewMemAllarme();
            if(area.memallarme == 0){
                // INVISIBLE keeps the marker's space, so row layout does not shift when the memory
                // flag changes.
                im.setVisibility(View.INVISIBLE);

            }else{

                im.setVisibility(View.VISIBLE);
            }

            // handle button click
            final Button button = holder.getButtonShowToast();
            button.setTypeface(tf);
            // The tag holds the area number, not the row position, and the click forwards it as
            // the "Area" extra.
            button.setTag(area.numeroArea);
            button.setBackgroundColor(getContext().getResources().getColor(R.color.intrusione));

            // Final copy captured by the listener so the click forwards the name and stato of this
            // row's area.
            final ItemAree tmparea = area;
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), areedettaglio.class);

                    intent.putExtra("Area", Integer.parseInt(button.getTag().toString()));
                    intent.putExtra("Nome",tmparea.area );
                    intent.putExtra("Stato", tmparea.stato);
                    getContext().startActivity(intent);
                }
            });

            return rowView;
        } catch (Exception e) {
            e.printStackTrace();
            upgradearee(nuovo);
        }

        return rowView;
    }


    /**
     * aggiorno is never reset, so once called every later row is read from aree.
     */
    public void upgradearee(List<ItemAree> aree){

        nuovo = aree;
        aggiorno = true;
        notifyDataSetChanged();

    }
}
