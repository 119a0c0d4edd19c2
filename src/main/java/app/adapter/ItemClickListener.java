package app.adapter;

import model.TextItem;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

final class ItemClickListener implements View.OnClickListener {
    final TextAdapter adapter;

    final TextViewHolder holder;

    ItemClickListener(final TextAdapter adapter, final TextViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(final View view) {
        // The position is read at click time so it matches the current data after moves. Clicks
        // are ignored until setOnItemClickListener has been called, and on a row being removed.
        final int position = this.holder.getAdapterPosition();
        if (this.adapter.clickCallback != null && position != RecyclerView.NO_POSITION) {
            this.adapter.clickCallback.onItemClick((TextItem) this.adapter.items.get(position));
        }
    }
}
