/*
 * Shows TextItem rows as single lines of text and forwards taps to an ItemClickCallback set
 * through setOnItemClickListener. The list passed to the constructor is the one held, so setItems
 * copies into that object. Each bind attaches a fresh click listener that reads the row position
 * at tap time.
 */
package app.adapter;

import model.TextItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class TextAdapter extends BaseListAdapter {
    ItemClickCallback clickCallback;

    public TextAdapter(final Context context, final ArrayList list) {
        super(context, list);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int index) {
        final TextViewHolder textViewHolder = (TextViewHolder)viewHolder;
        // Every item must be a TextItem, or this cast fails.
        textViewHolder.title.setText((CharSequence) ((TextItem) this.items.get(index)).getText());
        textViewHolder.itemView.setOnClickListener(new ItemClickListener(this, textViewHolder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        return new TextViewHolder(LayoutInflater.from(this.context).inflate(R.layout.spinner_popup_item, viewGroup, false));
    }

    public final void setOnItemClickListener(final ItemClickCallback listener) {
        // Until this is set, taps on rows do nothing.
        this.clickCallback = listener;
    }
}
