/*
 * Binds a list of ItemGuasti to list rows. Each row is inflated once and keeps its holder in the
 * view tag, and every bind writes the item's text using the font loaded at construction.
 */
package share.applicazione;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class ItemGuastiAdapter extends ArrayAdapter<ItemGuasti> {

    private int resource;
    private LayoutInflater inflater;
    Typeface tf;

    public ItemGuastiAdapter(Context context, int resourceId, List<ItemGuasti> objects) {
        super(context, resourceId, objects);
        resource = resourceId;
        inflater = LayoutInflater.from( context );
        // The font is loaded once per adapter rather than per row, so getView only reuses it. A
        // missing asset fails here, in the constructor.
        tf = Typeface.createFromAsset(context.getAssets(), "fonts/DINRoundPro.otf");

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ItemGuasti guasti = getItem(position);

        guastiviewcache guastiviewcache;

        if( convertView == null ) {
            // Se non è definita, aggiungiamo tutto il riferimento con findviewbyid
            convertView = inflater.inflate(resource, null);
            guastiviewcache = new guastiviewcache(convertView);
            convertView.setTag(guastiviewcache);

        } else
        {

            // A recycled row always carries the holder that was set when it was first inflated, so
            // this cast holds as long as only this adapter fills these views.
            guastiviewcache = (guastiviewcache) convertView.getTag();
        }

        TextView tv = guastiviewcache.getTextViewName();
        // Text and font are set on every bind, recycled rows included, so a reused row never keeps
        // the previous item's text.
        tv.setText(guasti.Guasto);
        tv.setTypeface(tf);


        return convertView;
    }

}
