package app.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The items list is shared with its owner. getItems returns the live list, not a copy.
 */
public abstract class BaseListAdapter extends RecyclerView.Adapter {
    protected Context context;

    protected SelectionListener listener;

    protected ArrayList items;

    public BaseListAdapter(final Context context, final ArrayList items) {
        this.context = context;
        this.items = items;
    }

    public final void clear() {
        this.items.clear();
        this.notifyDataSetChanged();
    }

    public final ArrayList getItems() {
        return items;
    }

    /**
     * Copies into the existing list, so a list given to the constructor stays the same object. The
     * adapter's own list is kept as it is.
     */
    public final void setItems(final ArrayList list) {
        if (list != this.items) {
            this.items.clear();
            this.items.addAll(list);
        }
        this.notifyDataSetChanged();
    }

    public final void setListener(final SelectionListener listener) {
        this.listener = listener;
    }
}
