/*
 * Binds ItemLogger entries to list rows. Each row shows the date plus the trimmed description,
 * agent and location on separate lines, and an area button that appears only when some area string
 * is non-empty. Tapping the button gathers the non-empty areas, in order, into a list dialog built
 * on the stored context.
 */
package share.applicazione;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.inim.alienmobile.R;

import java.util.List;

public class ItemLoggerAdapter extends ArrayAdapter<ItemLogger> {

    private int resource;
    private LayoutInflater inflater;
    public Context ctx;

    Typeface tf;
    Typeface tfbarra;

    public ItemLoggerAdapter(Context context, int resourceId, List<ItemLogger> objects) {
        super(context, resourceId, objects);
        resource = resourceId;
        inflater = LayoutInflater.from(context);
        // Kept for the click listener, which builds the dialog and reads its title string after
        // getView has returned.
        ctx= context;
        tf = Typeface.createFromAsset(context.getAssets(), "fonts/DINRoundPro.otf");
        tfbarra = Typeface.createFromAsset(context.getAssets(), "fonts/DINRoundPro-Bold.otf");

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ItemLogger logger = getItem(position);

        LoggerViewCache loggerviewcache;

        if( convertView == null ) {
            // Se non è definita, aggiungiamo tutto il riferimento con findviewbyid
            convertView = inflater.inflate(resource, null);
            loggerviewcache = new LoggerViewCache(convertView);
            convertView.setTag(loggerviewcache);

        } else
        {

            loggerviewcache = (LoggerViewCache) convertView.getTag();
        }

        TextView tv = loggerviewcache.getTextViewDate();
        // Each of these strings must be non-null, or trim throws. The date is used as is, while
        // the other three lose their surrounding spaces.
        tv.setText(logger.Data + "\n" + logger.Descrizione.trim() + "\n" + logger.Agente.trim() + "\n" + logger.Locazione.trim());
        tv.setTypeface(tf);

        final Button buttonArea = loggerviewcache.getButtonAree();
        buttonArea.setTypeface(tf);

        buttonArea.setBackgroundColor(getContext().getResources().getColor(R.color.intrusione));

        // Stores the entry number on the button as a boxed Integer. The listener below works from
        // the logger captured at bind time instead.
        buttonArea.setTag(logger.numero);
        // String.matches with an empty pattern is true only for an empty string, so the button
        // hides when all fifteen areas are empty. An area made only of spaces still counts as
        // present.
        if ((logger.Area1.matches(""))&&(logger.Area2.matches(""))&&(logger.Area3.matches(""))&&(logger.Area4.matches(""))&&(logger.Area5.matches(""))&&(logger.Area6.matches(""))&&(logger.Area7.matches(""))&&(logger.Area8.matches(""))
                &&(logger.Area9.matches(""))&&(logger.Area10.matches(""))&&(logger.Area11.matches(""))&&(logger.Area12.matches(""))&&(logger.Area13.matches(""))&&(logger.Area14.matches(""))&&(logger.Area15.matches(""))) {
            buttonArea.setVisibility(View.INVISIBLE);
        } else {
            buttonArea.setVisibility(View.VISIBLE);
        }

        // A new listener replaces the previous one on each bind, so a recycled button always opens
        // the areas of the row now shown.
        buttonArea.setOnClickListener(new View.OnClickListener() {



            @Override

            public void onClick(View v) {

                CharSequence[] cs;
                cs = new CharSequence[15];
                // A byte is enough because the count never exceeds fifteen. It is both the number
                // of areas found and the next free slot in cs.
                byte numareesingole=0;
                if (!logger.Area1.matches("")) {cs[0]=logger.Area1; numareesingole++;}
                // Non-empty areas are packed to the front in order. With Area1 empty, Area2 "A"
                // and Area4 "B", cs becomes A, B, then nulls, and the count ends at 2.
                if (!logger.Area2.matches("")) {cs[numareesingole]=logger.Area2;  numareesingole++;}
                if (!logger.Area3.matches("")) {cs[numareesingole]=logger.Area3;  numareesingole++;}
                if (!logger.Area4.matches("")) {cs[numareesingole]=logger.Area4;  numareesingole++;}
                if (!logger.Area5.matches("")) {cs[numareesingole]=logger.Area5;  numareesingole++;}
                if (!logger.Area6.matches("")) {cs[numareesingole]=logger.Area6;  numareesingole++;}
                if (!logger.Area7.matches("")) {cs[numareesingole]=logger.Area7;  numareesingole++;}
                if (!logger.Area8.matches("")) {cs[numareesingole]=logger.Area8;  numareesingole++;}
                if (!logger.Area9.matches("")) {cs[numareesingole]=logger.Area9;  numareesingole++;}
                if (!logger.Area10.matches("")) {cs[numareesingole]=logger.Area10;  numareesingole++;}
                if (!logger.Area11.matches("")) {cs[numareesingole]=logger.Area11;  numareesingole++;}
                if (!logger.Area12.matches("")) {cs[numareesingole]=logger.Area12;  numareesingole++;}
                if (!logger.Area13.matches("")) {cs[numareesingole]=logger.Area13;  numareesingole++;}
                if (!logger.Area14.matches("")) {cs[numareesingole]=logger.Area14;  numareesingole++;}
                if (!logger.Area15.matches("")) {cs[numareesingole]=logger.Area15;  numareesingole++;}


                CharSequence[] css;
                // Only the filled slots are copied, so the dialog lists no null rows. With zero
                // areas, no dialog opens.
                if (numareesingole > 0) {
                    css = new CharSequence[numareesingole];

                    for (byte i = 0; i < numareesingole; i++) {
                        css[i] = cs[i];
                    }


                    AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                    builder.setTitle(ctx.getString(R.string.dettAree))
                            .setItems(css, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                }

                            });

                    builder.show();
                }
            }



        });


        return convertView;
    }

}
