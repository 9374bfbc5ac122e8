/*
 * Shows ItemClima keypads as rows with a name, a mode label, a season icon, a thermostat icon and
 * a temperature, plus a button that opens the screen for the keypad's mode. The constructor reads
 * the selected panel index from the "Generale" preferences, opens the matching "Dati" preferences
 * file and stores its "Type" value in Cloud. Cloud then decides both how the season flag maps to
 * sun or snow and which extras the click passes on. Rows are recycled through a ClimaViewCache
 * stored in each view's tag.
 */
package share.applicazione;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.inim.alienmobile.R;

import java.util.ArrayList;

public class ItemClimaAdapter extends ArrayAdapter<ItemClima> {
    private int resource;
    private LayoutInflater inflater;
    Typeface tf;
    /**
     * Refers to the caller's list; getView and the click handler index it directly, alongside
     * getItem.
     */
    ArrayList<ItemClima> users = new ArrayList<ItemClima>();
	SharedPreferences generale;
    String daticentrale;
	String stagione;
    /**
     * "Type" from the panel's preferences, 0 when absent; it is read only in the constructor, so a
     * later change is seen only by a new adapter.
     */
    int Cloud;
    

    public ItemClimaAdapter(Context context, int resourceId, ArrayList<ItemClima> users) {
        super(context, resourceId, users);        
        resource = resourceId;
        inflater = LayoutInflater.from(context);
		this.users = users;
        //typeface
        tf = Typeface.createFromAsset(context.getAssets() , "fonts/DINRoundPro.otf");

        generale =context.getSharedPreferences("Generale", Context.MODE_PRIVATE);

        // Example: centrale "0" selects file "Dati"; "2" selects "Dati2"; "02" also gives "Dati2"
        // because parseInt drops the zero. A non-numeric value makes parseInt throw from the
        // constructor.
        String centrale =generale.getString("centrale", "0");
        if(("0").equals(centrale))
            daticentrale ="Dati";
        else
            daticentrale ="Dati" + Integer.parseInt(centrale);
        SharedPreferences Dati =context.getSharedPreferences(daticentrale, Context.MODE_PRIVATE);
        Cloud=Dati.getInt("Type",0);


    }
    

    @Override
    public View getView(final int position, View convertView, ViewGroup parent){

        ClimaViewCache holder;

        ItemClima user = getItem(position);

        View rowView = convertView;

        // reuse views
        if (rowView == null) {

            rowView = inflater.inflate(resource, null);
            // configure view holder
            holder = new ClimaViewCache(rowView);
            rowView.setTag(holder);
        } else {
            holder = (ClimaViewCache) rowView.getTag();
        }



        ImageView iv = holder.getImageViewStatoStagione();
        TextView tv = holder.getTextViewName(0);
        // An empty name falls back to the Tastiera string followed by the keypad number, so keypad
        // 3 shows that string plus "3".
        if(!user.nome.equals("")){
            tv.setText(user.nome);
            tv.setTypeface(tf);
        }else{
            tv.setText(getContext().getString(R.string.Tastiera)+user.numeroTastiera);
            tv.setTypeface(tf);
        }

        tv = holder.getTextViewName(1);

        // Stato values 0 to 4 pick the mode label; any other value leaves the text a recycled row
        // already had.
        switch(user.Stato){


            case 0:

                tv.setText(R.string.Off);
                tv.setTypeface(tf);
                stagione = getContext().getString(R.string.Off);

                break;
            case 1:

                tv.setText(R.string.Manuale);
                tv.setTypeface(tf);
                stagione = getContext().getString(R.string.Manuale);

                break;
            case 2:

                tv.setText(R.string.Giornaliero);
                tv.setTypeface(tf);
                stagione = getContext().getString(R.string.Giornaliero);

                break;
            case 3:

                tv.setText(R.string.Settimanale);
                tv.setTypeface(tf);
                stagione = getContext().getString(R.string.Settimanale);

                break;
            case 4:

                tv.setText(R.string.Antigelo);
                tv.setTypeface(tf);
                stagione = getContext().getString(R.string.Antigelo);

                break;

        }

        // local and cloud panels encode the season flag the opposite way
        if(Cloud == 0) {
            if (user.Stagione) {

                iv.setImageResource(R.drawable.neve_img);
            } else {
                iv.setImageResource(R.drawable.sole_img);
            }
        }
        else{

            if (user.Stagione) {

                iv.setImageResource(R.drawable.sole_img);
            } else {
                iv.setImageResource(R.drawable.neve_img);
            }
        }

        // The season icon is hidden when Stato is 0, the case labelled Off.
        if(users.get(position).Stato!=0){

            iv.setVisibility(View.VISIBLE);
        }else
            iv.setVisibility(View.INVISIBLE);

        ImageView ti = holder.getImageTermostato();
        // termostato 1 shows caldaia and 0 hides it; any other value leaves visibility as a
        // recycled row had it.
        if(users.get(position).termostato==1) {
            ti.setImageResource(R.drawable.caldaia);
            ti.setVisibility(View.VISIBLE);
        }
         else{
             if(users.get(position).termostato==0)
                 ti.setVisibility(View.INVISIBLE);
         }

        tv = holder.getTextViewName(2);
        tv.setText(ClimaDettaglio.gradi(user.Temp));
        tv.setTypeface(tf);


        // handle button click
        final Button button = holder.getButtonShowToast();
        button.setTypeface(tf);
        // The keypad number goes into the tag so the click can find its entry in users by number
        // rather than by row position.
        button.setTag(user.numeroTastiera);
        button.setBackgroundColor(getContext().getResources().getColor(R.color.color_blue));

        // Holder captured so the click can forward the name the row actually shows, either nome or
        // the Tastiera fallback, as Qualetastiera.
        final ClimaViewCache tag = holder;
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent =  new Intent();
                
                int posizione =Integer.valueOf(button.getTag().toString());
                // Scans the whole list with no early exit; if several entries share the keypad
                // number, each match overwrites intent, so the last one wins.
                for(int i = 0; i< users.size();i++) {

                    if(Cloud==0){
                        if(posizione ==users.get(i).numeroTastiera) {

                            // Mode selects the screen: 0 and 4 open ClimaDettaglio, 1 opens
                            // ClimaManuale, 2 and 3 open ClimaOre. Any other mode keeps the
                            // previous intent and still adds the extras.
                            switch (users.get(i).Stato) {
                                case 0:{
                                    intent = new Intent(getContext(), ClimaDettaglio.class);

                                    break;
                                }
                                case 1:{
                                    intent =  new Intent(getContext(), ClimaManuale.class);

                                    break;
                                }
                                case 2:{
                                    intent = new Intent(getContext(), ClimaOre.class);

                                    break;
                                }
                                case 3:{
                                    intent = new Intent(getContext(),ClimaOre.class );

                                    break;
                                }
                                case 4:{
                                    intent =  new Intent(getContext(), ClimaDettaglio.class);

                                    break;
                                }

                            }

                            // Local panels get this key set. The cloud branch below uses different
                            // keys, so a receiving screen must read the set that matches Cloud.
                            intent.putExtra("Areatermica", users.get(i).numeroTastiera);
                            intent.putExtra("Nome", users.get(i).Stato);
                            intent.putExtra("Stato", users.get(i).Stagione);
                            intent.putExtra("Temp",users.get(i).Temp);
                            intent.putExtra("Tipo", users.get(i).Stato);
                            intent.putExtra("Termostato",users.get(i).termostato);
                            intent.putExtra("Qualetastiera", tag.getTextViewName(0).getText());
                            
                        }
                    }
                    else{


                        if(posizione ==users.get(i).numeroTastiera) {

                            switch (users.get(i).Stato) {
                                case 0:{
                                    intent = new Intent(getContext(), ClimaDettaglio.class);

                                    break;
                                }
                                case 1:{
                                    intent = new Intent(getContext(), ClimaManuale.class);

                                    break;
                                }
                                case 2:{
                                    intent = new Intent(getContext(),  ClimaOre.class);

                                    break;
                                }
                                case 3:{
                                    intent = new Intent(getContext(), ClimaOre.class);

                                    break;
                                }
                                case 4:{
                                    intent = new Intent(getContext(), ClimaDettaglio.class);

                                    break;
                                }

                            }

                            // The cloud key set adds the keypad name and the manual temperature,
                            // which the local set does not carry.
                            intent.putExtra("Id_tastiera", users.get(i).numeroTastiera);
                            intent.putExtra("Mode", users.get(i).Stato);
                            intent.putExtra("Stagione", users.get(i).Stagione);
                            intent.putExtra("Temperatura_rilevata", users.get(i).Temp);
                            intent.putExtra("Nome", users.get(i).nome);
                            intent.putExtra("IsOn",users.get(i).termostato );
                            intent.putExtra("Temperatura_manuale", users.get(i).temperatura_manuale);
                            intent.putExtra("Qualetastiera", tag.getTextViewName(0).getText());
                        }   
                        
                    }
                }
                

                // If no entry matches the tag, the empty Intent created at the start of onClick is
                // the one started.
                getContext().startActivity(intent);
            }
        });
        return rowView;
    }
}
