/*
 * Binds a list of ItemAiuto help chapters to list rows. Each row shows the chapter title in a
 * custom font and has a button that opens the help screen for that row's position. Row views are
 * inflated once and then reused through an AiutoViewCache kept in the view tag. The button
 * listener and clickRow map a position to an Intent in the same way. Position 0 opens AiutoInfo,
 * positions 1 to 9 open AiutoWebPdf with a bundled HTML guide URL chosen by device language, and
 * any other position starts the bare Intent created first.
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
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

public class ItemAiutoAdapter extends ArrayAdapter<ItemAiuto> {
    private int resource;
    private LayoutInflater inflater;
    /**
     * Font loaded once in the constructor from the assets folder and applied to every row's title
     * and button, so no asset read happens per row.
     */
    Typeface tf;
    /**
     * Replaced in the constructor by the caller's list, the same list handed to the ArrayAdapter
     * superclass.
     */
    ArrayList<ItemAiuto> users = new ArrayList<ItemAiuto>();
    private glob appState = null;
    /**
     * Position of the most recent button click or clickRow call; one field shared by all rows,
     * overwritten on each click.
     */
    int pos;

    public ItemAiutoAdapter(Context context, int resourceId, ArrayList<ItemAiuto> users) {
        super(context, resourceId, users);
        resource = resourceId;
        inflater = LayoutInflater.from(context);
        //typeface
        tf = Typeface.createFromAsset(context.getAssets(), "fonts/DINRoundPro.otf");
        this.users = users;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        AiutoViewCache holder;

        // getItem reads from the list given to the constructor; its Capitolo field becomes the row
        // title below.
        ItemAiuto user = getItem(position);

        View rowView = convertView;

        // reuse views
        if (rowView == null) {

            rowView = inflater.inflate(resource, null);
            // configure view holder
            holder = new AiutoViewCache(rowView);
            // Storing the holder in the tag lets a recycled convertView reuse it; the else branch
            // casts the tag and relies on every reused row having passed through here first.
            rowView.setTag(holder);
        } else {
            holder = (AiutoViewCache) rowView.getTag();
        }

        // fill data
        TextView tv = holder.getTextViewName();
        tv.setTypeface(tf);
        tv.setText(user.Capitolo);

        // Refreshed on each getView so the click handler, which runs later, can read the
        // customisation constant needed for position 1.
        appState = ((glob)this.getContext().getApplicationContext());


        // handle button click
        final Button button = holder.getButtonShowToast();
        button.setTypeface(tf);
        // The row position travels as the button tag and is read back in onClick, so a recycled
        // button always opens the guide of the row it currently shows.
        button.setTag(position);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                // The tag is the Integer set at getView time; for the button on row 3 this yields
                // pos 3, which opens the Arming guide.
                pos = Integer.valueOf(v.getTag().toString());


                // guides exist only in en, it and es; fall back to en
                String lang;
                if((!Locale.getDefault().getLanguage().equals("en")) && (!Locale.getDefault().getLanguage().equals("it")) && (!Locale.getDefault().getLanguage().equals("es")))
                    lang = "en";
                else
                    lang = Locale.getDefault().getLanguage();

                switch (pos) {
                    case 0:
                        intent = new Intent(getContext(), AiutoInfo.class);
                        break;

                    case 1:
                        intent = new Intent(getContext(), AiutoWebPdf.class);
                        // Position 1 opens one of two guide files, chosen by whether the
                        // customisation type in Config equals the constant read from appState.
                        if (Config.Tipo_personalizzazione == appState.CLIENTI_HESA) {

                            intent.putExtra("url", "file:///android_asset/html_guide/QuarantaApp_" + lang + ".htm");
                        }else {
                            intent.putExtra("url", "file:///android_asset/html_guide/AlienMobileApp_" + lang + ".htm");
                        }
                        break;
                    case 2:
                        intent = new Intent(getContext(), AiutoWebPdf.class);
                        intent.putExtra("url", "file:///android_asset/html_guide/ApplicationUse_" + lang + ".htm");
                        break;
                    case 3:
                        intent = new Intent(getContext(), AiutoWebPdf.class);
                        intent.putExtra("url", "file:///android_asset/html_guide/Arming_" + lang + ".htm");
                        break;
                    case 4:
                        intent = new Intent(getContext(), AiutoWebPdf.class);
                        intent.putExtra("url", "file:///android_asset/html_guide/ActivationOutputs_" + lang + ".htm");
                        break;
                    case 5:
                        intent = new Intent(getContext(), AiutoWebPdf.class);
                        intent.putExtra("url", "file:///android_asset/html_guide/ActivationZones_" + lang + ".htm");
                        break;
                    case 6:
                        intent = new Intent(getContext(), AiutoWebPdf.class);
                        intent.putExtra("url", "file:///android_asset/html_guide/view_" + lang + ".htm");
                        break;
                    case 7:
                        intent = new Intent(getContext(), AiutoWebPdf.class);
                        intent.putExtra("url", "file:///android_asset/html_guide/Cameraaccess_" + lang + ".htm");
                        break;
                    case 8:
                        intent = new Intent(getContext(), AiutoWebPdf.class);
                        intent.putExtra("url", "file:///android_asset/html_guide/Comandi_" + lang + ".htm");
                        break;
                    case 9:
                        intent = new Intent(getContext(), AiutoWebPdf.class);
                        intent.putExtra("url", "file:///android_asset/html_guide/Termostato_" + lang + ".htm");
                        break;

                    // A position outside 0 to 9 keeps the empty Intent from the start of onClick,
                    // and that Intent is what startActivity receives.
                    default:
                }

                getContext().startActivity(intent);
            }
        });

        return rowView;
    }

    /**
     * Performs the same position-to-screen mapping as the row button, for callers that react to a
     * row click rather than a button press; it also updates pos.
     */
    public void clickRow(int position){
        Intent intent = new Intent();
        pos =position;


        // guides exist only in en, it and es; fall back to en
        String lang;
        if((!Locale.getDefault().getLanguage().equals("en")) && (!Locale.getDefault().getLanguage().equals("it")) && (!Locale.getDefault().getLanguage().equals("es")))
            lang = "en";
        else
            lang = Locale.getDefault().getLanguage();

        // If clickRow runs before any getView call, appState has not been set yet, so it is
        // fetched here; case 1 needs it.
        if(appState == null){
            appState = (glob)this.getContext().getApplicationContext();
        }
        switch (pos) {
            case 0:
                intent = new Intent(getContext(), AiutoInfo.class);
                break;

            case 1:
                intent = new Intent(getContext(), AiutoWebPdf.class);
                if (Config.Tipo_personalizzazione == appState.CLIENTI_HESA) {

                    intent.putExtra("url", "file:///android_asset/html_guide/QuarantaApp_" + lang + ".htm");
                }else {
                    intent.putExtra("url", "file:///android_asset/html_guide/AlienMobileApp_" + lang + ".htm");
                }
                break;
            case 2:
                intent = new Intent(getContext(), AiutoWebPdf.class);
                intent.putExtra("url", "file:///android_asset/html_guide/ApplicationUse_" + lang + ".htm");
                break;
            case 3:
                intent = new Intent(getContext(), AiutoWebPdf.class);
                intent.putExtra("url", "file:///android_asset/html_guide/Arming_" + lang + ".htm");
                break;
            case 4:
                intent = new Intent(getContext(), AiutoWebPdf.class);
                intent.putExtra("url", "file:///android_asset/html_guide/ActivationOutputs_" + lang + ".htm");
                break;
            case 5:
                intent = new Intent(getContext(), AiutoWebPdf.class);
                intent.putExtra("url", "file:///android_asset/html_guide/ActivationZones_" + lang + ".htm");
                break;
            case 6:
                intent = new Intent(getContext(), AiutoWebPdf.class);
                intent.putExtra("url", "file:///android_asset/html_guide/view_" + lang + ".htm");
                break;
            case 7:
                intent = new Intent(getContext(), AiutoWebPdf.class);
                intent.putExtra("url", "file:///android_asset/html_guide/Cameraaccess_" + lang + ".htm");
                break;
            case 8:
                intent = new Intent(getContext(), AiutoWebPdf.class);
                intent.putExtra("url", "file:///android_asset/html_guide/Comandi_" + lang + ".htm");
                break;
            case 9:
                intent = new Intent(getContext(), AiutoWebPdf.class);
                intent.putExtra("url", "file:///android_asset/html_guide/Termostato_" + lang + ".htm");
                break;

            default:
        }

        getContext().startActivity(intent);
    }
}
