package app.adapter;

import model.TextItem;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    final TextAdapter adapter;

    final TextViewHolder holder;

    ItemClickListener(final TextAdapter adapter, final TextViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(final View view) {
        // Clicks are ignored until setOnItemClickListener has been called.
        if (this.adapter.listener2 != null) {
            // The position is read at click time so it matches the current data after moves.
            this.adapter.listener2.onItemClick((TextItem) this.adapter.items.get(this.holder.getAdapterPosition()));
        }
    }
}
