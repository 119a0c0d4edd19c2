/*
 * Holds the four views of one photo cell, found by id once when the row is inflated. Binding and
 * both click listeners then reach these views without further lookups.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

final class ImageViewHolder extends RecyclerView.ViewHolder {
    ImageView checkBox;

    ImageView image;

    ImageView placeholder;

    View selectedOverlay;

    public ImageViewHolder(final View view) {
        super(view);
        this.placeholder = (ImageView) view.findViewById(R.id.image_placeholder);
        this.image = (ImageView) view.findViewById(R.id.row_image);
        this.selectedOverlay = view.findViewById(R.id.image_selected_overlay);
        this.checkBox = (ImageView) view.findViewById(R.id.image_checkbox);
    }
}
