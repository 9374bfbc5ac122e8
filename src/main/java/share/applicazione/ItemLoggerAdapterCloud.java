/*
 * Binds ItemEventiCentrali to the same row layout and holder as ItemLoggerAdapter. The text shows
 * the event date and formatted description, adding the restore label when IsRestore is the text
 * true. The button opens a dialog that lists the agent text, and the restore label is read once
 * from resources at construction.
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

public class ItemLoggerAdapterCloud extends ArrayAdapter<ItemEventiCentrali> {

    private int resource;
    private LayoutInflater inflater;
    public Context ctx;
    Typeface tf;
    Typeface tfbarra;
    List<ItemEventiCentrali> eventi;
    String ripristino;


    public ItemLoggerAdapterCloud(Context context, int resourceId, List<ItemEventiCentrali> objects) {
        super(context, resourceId, objects);
        resource = resourceId;
        inflater = LayoutInflater.from(context);
        ctx= context;
        tf = Typeface.createFromAsset(context.getAssets(), "fonts/DINRoundPro.otf");
        tfbarra = Typeface.createFromAsset(context.getAssets(), "fonts/DINRoundPro-Bold.otf");
        eventi=objects;
        ripristino=ctx.getString(R.string.Ripristino);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Reads from the list given to the constructor, the same one passed to the superclass,
        // rather than calling getItem.
        final ItemEventiCentrali logger = eventi.get(position);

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
        String descrizioneevento="";
        // This is an exact, case-sensitive match on the text true, and a null IsRestore throws.
        // With " Door open " and true, the row shows a blank line, the date, "Door open." and then
        // the restore label followed by a period.
        if(logger.IsRestore.equals("true")) {
            descrizioneevento=logger.FormattedDescription.trim()+".\n"+ripristino;
        }
        else {
            descrizioneevento=logger.FormattedDescription.trim();
        }


        tv.setText("\n"+logger.EventDate + "\n" + descrizioneevento + "."  );
        tv.setTypeface(tf);

        final Button buttonArea = loggerviewcache.getButtonAree();
        buttonArea.setTypeface(tf);

        buttonArea.setBackgroundColor(getContext().getResources().getColor(R.color.intrusione));

        // Tags the button with the event's string id. The listener below uses the captured event
        // instead.
        buttonArea.setTag(logger.Id);

        // The literal text null, after trimming, hides the button. An actual null Agent throws
        // here.
        if (logger.Agent.trim().equals("null")) {
            buttonArea.setVisibility(View.INVISIBLE);
        } else {
            buttonArea.setVisibility(View.VISIBLE);
        }

        // Replaced on each bind, so a recycled button shows the agent of the current row.
        buttonArea.setOnClickListener(new View.OnClickListener() {



            @Override

            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(ctx);



                // Strips brackets and double quotes and turns commas into line breaks, so
                // ["A","B"] shows A and B on separate lines. A comma inside one name also splits
                // that name.
                builder.setMessage(logger.Agent.replace("]","").replace("[","").replace(",","\n").replace("\"",""));
                builder.setNegativeButton(ctx.getString(R.string.labelannulla), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

                AlertDialog dialog = builder.create();
                dialog.show();

            }



        });


        return convertView;
    }

}
