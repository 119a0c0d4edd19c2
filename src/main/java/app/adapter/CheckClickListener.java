/*
 * Toggles one photo's selection when its check mark is tapped. The row's overlay and check mark,
 * the adapter's shared selectedCount and the PhotoItem's flag all change together, and then the
 * adapter's SelectionListener is told. A new selection is refused with a toast once the adapter's
 * limit is reached, but deselecting is never blocked.
 */
package app.adapter;

import model.PhotoItem;
import app.paths.ToastHelper;

import android.view.View;

final class CheckClickListener implements View.OnClickListener {
    final ImageAdapter adapter;

    final ImageViewHolder holder;

    CheckClickListener(final ImageAdapter adapter, final ImageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(final View view) {
        // The clicked view's own selected state decides the case, so a tap on a selected check
        // mark passes even when the limit is reached.
        if (view.isSelected() || !this.adapter.isLimitReached()) {
            final int adapterPosition = this.holder.getAdapterPosition();
            if (view.isSelected()) {
                this.holder.selectedOverlay.setVisibility(View.INVISIBLE);
                this.holder.checkBox.setSelected(false);
                // isLimitReached reads this counter, so it must move by one with each toggle.
                --this.adapter.selectedCount;
                ((PhotoItem) this.adapter.items.get(adapterPosition)).setSelected(false);
            } else {
                this.holder.selectedOverlay.setVisibility(View.VISIBLE);
                this.holder.checkBox.setSelected(true);
                ++this.adapter.selectedCount;
                ((PhotoItem) this.adapter.items.get(adapterPosition)).setSelected(true);
            }
            if (this.adapter.listener != null) {
                // The state is read back from the check mark after the toggle, so true means the
                // photo was just selected.
                this.adapter.listener.onSelectionChanged((PhotoItem) this.adapter.items.get(adapterPosition), this.holder.checkBox.isSelected());
            }
        } else {
            ToastHelper.getInstance(this.adapter.context).show();
        }
    }
}
