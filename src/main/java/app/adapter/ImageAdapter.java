/*
 * Shows photos in grid cells that are a third of the screen width tall, and loads each image with
 * Glide. It also caps how many photos may be selected. The count lives in selectedCount, which the
 * check-mark and image click listeners change directly and isLimitReached compares with maxCount.
 * setSelectedCount overwrites the count, so the caller must keep it matching the items' selected
 * flags. Each bind restores the overlay and check mark from the item's own flag, so recycled rows
 * show the right state.
 */
package app.adapter;

import model.MediaItem;
import model.PhotoItem;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public final class ImageAdapter extends BaseListAdapter {
    /**
     * Package-visible so the click listeners can raise and lower it by one per toggle.
     */
    int selectedCount = 0;

    private int maxCount;

    public ImageAdapter(final Context context, final int maxCount) {
        // Starts from its own empty list, so items arrive only through setItems.
        super(context, new ArrayList());
        this.maxCount = maxCount;
    }

    // True once no further items may be selected
    public final boolean isLimitReached() {
        // With maxCount 9, selecting the ninth photo makes this true and further selections are
        // refused. A maxCount of zero or less blocks every selection.
        return this.selectedCount >= this.maxCount;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    public final void setSelectedCount(final int count) {
        this.selectedCount = count;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final ImageViewHolder imageViewHolder = (ImageViewHolder)viewHolder;
        imageViewHolder.placeholder.setVisibility(View.INVISIBLE);
        imageViewHolder.image.setVisibility(View.VISIBLE);
        imageViewHolder.checkBox.setVisibility(View.VISIBLE);
        // Every item is cast to PhotoItem, so the list must hold only PhotoItem objects.
        final MediaItem mediaItem = (PhotoItem) this.items.get(position);
        Glide.with(this.context).load(mediaItem.getPath()).apply(new RequestOptions().centerCrop()).transition(DrawableTransitionOptions.withCrossFade()).into(imageViewHolder.image);
        if (mediaItem.isSelected()) {
            imageViewHolder.checkBox.setSelected(true);
            imageViewHolder.selectedOverlay.setVisibility(View.VISIBLE);
        } else {
            imageViewHolder.checkBox.setSelected(false);
            imageViewHolder.selectedOverlay.setVisibility(View.INVISIBLE);
        }
        // New listeners are made on every bind so they point at this holder, and they read the row
        // position only when tapped.
        imageViewHolder.checkBox.setOnClickListener(new CheckClickListener(this, imageViewHolder));
        imageViewHolder.image.setOnClickListener(new ImageClickListener(this, imageViewHolder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        final View inflate = LayoutInflater.from(this.context).inflate(R.layout.scan_media_item, viewGroup, false);
        final ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
        // Only the height is set and the width is left to the layout. For example, a
        // 1080-pixel-wide display gives cells 360 pixels tall.
        if (layoutParams != null) {
            final WindowManager windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
            final Point point = new Point();
            windowManager.getDefaultDisplay().getSize(point);
            // square-ish cells: a third of the screen width
            layoutParams.height = point.x / 3;
        }
        return new ImageViewHolder(inflate);
    }
}
