/*
 * Adapts a list of RowItem notifications to riga_messaggio rows. getView maps each item's type
 * through EventiCategorie to a category name, and icona maps that name to a drawable.
 * updateNotifica swaps in another list and redraws; the list is held by reference.
 */
package share.applicazione;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.inim.alienmobile.R;

import java.util.List;

/**
 * Notification rows: the event's category as the icon, its text, and a mark while it is unread.
 */
public class CustomAdapter extends BaseAdapter {

    private Context context;
    private List<RowItem> rowItems;
    /**
     * One classifier instance serves every row of this adapter.
     */
    private EventiCategorie categorie = new EventiCategorie();

    public CustomAdapter(Context context, List<RowItem> items) {
        this.context = context;
        this.rowItems = items;
    }

    /**
     * Only the reference is replaced, so later changes to the passed list appear on the next
     * redraw.
     */
    public void updateNotifica(List<RowItem> items) {
        rowItems = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rowItems.size();
    }

    @Override
    public Object getItem(int position) {
        return rowItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still shows its old content, so every field below is set again for each
        // position. The lookups run on every call because no view cache is used.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.riga_messaggio, parent, false);
        }
        RowItem item = rowItems.get(position);
        ((TextView) convertView.findViewById(R.id.testo)).setText(item.getTitle());
        ((ImageView) convertView.findViewById(R.id.icona)).setImageResource(icona(categorie.classificazione_categoria(item.getType())));
        // The letto mark shows only when the icon field is exactly the string "0". Any other value
        // hides it but keeps its space in the layout.
        convertView.findViewById(R.id.letto).setVisibility("0".equals(item.getIcon()) ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    /**
     * Any name other than the four cases falls back to the generic message icon.
     */
    private static int icona(String categoria) {
        switch (categoria) {
            case "Allarme":
                return R.drawable.areeallarme;
            case "Inserimento":
                return R.drawable.icototale;
            case "Guasto":
                return R.drawable.zoneguasto;
            case "Disinserimento":
                return R.drawable.icodisinserito;
            default:
                return R.drawable.messaggio;
        }
    }
}
