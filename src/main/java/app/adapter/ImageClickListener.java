/*
 * Toggles a photo's selection when its image is tapped, with the same steps as the check-mark
 * listener. The overlay, check mark, selectedCount and PhotoItem flag change together, and the
 * SelectionListener then hears the new state.
 */
package app.adapter;

import model.PhotoItem;
import app.paths.ToastHelper;

import android.view.View;

final class ImageClickListener implements View.OnClickListener {
    final ImageAdapter adapter;

    final ImageViewHolder holder;

    ImageClickListener(final ImageAdapter adapter, final ImageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(final View view) {
        // The tapped view is the image, so the current state comes from the holder's check mark.
        // Only a new selection is blocked at the limit, with a toast.
        if (this.holder.checkBox.isSelected() || !this.adapter.isLimitReached()) {
            final int adapterPosition = this.holder.getAdapterPosition();
            if (this.holder.checkBox.isSelected()) {
                this.holder.selectedOverlay.setVisibility(View.INVISIBLE);
                this.holder.checkBox.setSelected(false);
                --this.adapter.selectedCount;
                ((PhotoItem) this.adapter.items.get(adapterPosition)).setSelected(false);
            } else {
                this.holder.selectedOverlay.setVisibility(View.VISIBLE);
                this.holder.checkBox.setSelected(true);
                ++this.adapter.selectedCount;
                ((PhotoItem) this.adapter.items.get(adapterPosition)).setSelected(true);
            }
            if (this.adapter.listener != null) {
                this.adapter.listener.onSelectionChanged((PhotoItem) this.adapter.items.get(adapterPosition), this.holder.checkBox.isSelected());
            }
        } else {
            ToastHelper.getInstance(this.adapter.context).show();
        }
    }
}
