/*
 * Spaces grid cells with the theme's list divider, placed below and to the right of each cell.
 * getItemOffsets reserves that room on the right and bottom of each item. It drops the bottom gap
 * on the last row, or else the right gap on the last column. onDraw paints both divider strips
 * after every visible child, whatever its position.
 */
package app.paths;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public final class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * The single theme attribute read in the constructor, so index 0 of the TypedArray refers to
     * it.
     */
    private static final int[] ATTRS = new int[] {
            android.R.attr.listDivider
    };
    private Drawable divider;

    public DividerItemDecoration(Context context) {
        TypedArray array = context.obtainStyledAttributes(ATTRS);
        this.divider = array.getDrawable(0);
        // The drawable is taken before recycle, which hands the TypedArray back for reuse.
        array.recycle();
    }

    @Override
    public final void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int spanCount;
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        } else {
            // -1 marks a layout that is not a grid. It is never used as a divisor, because the row
            // and column checks below return false for such layouts.
            spanCount = -1;
        }
        // An adapter must be attached, since its item count is read here.
        int itemCount = parent.getAdapter().getItemCount();
        RecyclerView.LayoutManager rowManager = parent.getLayoutManager();
        boolean isLastRow;
        if (rowManager instanceof GridLayoutManager) {
            // Items in the final row, full or not, count as last row. Example: 10 items, 3 spans
            // gives 10 - 1 = 9, so only position 9; 9 items and 3 spans gives 9 - 3 = 6, so
            // positions 6 to 8.
            isLastRow = itemPosition >= itemCount - ((itemCount - 1) % spanCount + 1);
        } else if (rowManager instanceof StaggeredGridLayoutManager) {
            // Orientation 1 is vertical, where rows work as in a plain grid. In a horizontal
            // layout the spans stack down each column, so the last row is every spanCount-th
            // position, e.g. positions 2, 5 and 8 with 3 spans.
            isLastRow = ((StaggeredGridLayoutManager) rowManager).getOrientation() == 1
                    ? itemPosition >= itemCount - ((itemCount - 1) % spanCount + 1)
                    : (itemPosition + 1) % spanCount == 0;
        } else {
            isLastRow = false;
        }
        // A cell on the last row keeps its right gap even if it also ends a column, because the
        // column check is skipped.
        if (isLastRow) {
            // last row: no divider below
            outRect.set(0, 0, this.divider.getIntrinsicWidth(), 0);
        } else {
            RecyclerView.LayoutManager columnManager = parent.getLayoutManager();
            boolean isLastColumn;
            if (columnManager instanceof GridLayoutManager) {
                // With 3 spans, positions 2, 5 and 8 end a row.
                isLastColumn = (itemPosition + 1) % spanCount == 0;
            } else if (columnManager instanceof StaggeredGridLayoutManager) {
                // In a horizontal layout the last column is the trailing partial group. 10 items
                // and 3 spans give 10 - 1 = 9, so only position 9 qualifies. With 9 items the
                // result is 9 - 0 = 9, so no position does.
                isLastColumn = ((StaggeredGridLayoutManager) columnManager).getOrientation() == 1
                        ? (itemPosition + 1) % spanCount == 0
                        : itemPosition >= itemCount - itemCount % spanCount;
            } else {
                isLastColumn = false;
            }

            if (isLastColumn) {
                // last column: no divider to the right
                outRect.set(0, 0, 0, this.divider.getIntrinsicHeight());
            } else {
                // Interior cells reserve the divider's intrinsic width on the right and its
                // intrinsic height below.
                outRect.set(0, 0, this.divider.getIntrinsicWidth(), this.divider.getIntrinsicHeight());
            }
        }
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();

        int index;
        // horizontal dividers below each child
        for(index = 0; index < childCount; ++index) {
            View child = parent.getChildAt(index);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
            int left = child.getLeft() - params.leftMargin;
            int childRight = child.getRight() + params.rightMargin;
            // The strip reaches one divider width past the child's right margin, so it meets the
            // vertical strip at the corner.
            int right = this.divider.getIntrinsicWidth() + childRight;
            int top = child.getBottom() + params.bottomMargin;
            int bottom = this.divider.getIntrinsicHeight() + top;
            this.divider.setBounds(left, top, right, bottom);
            this.divider.draw(canvas);
        }

        childCount = parent.getChildCount();

        // vertical dividers to the right of each child
        for(index = 0; index < childCount; ++index) {
            View child = parent.getChildAt(index);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
            // The vertical strip spans the child's height plus its top and bottom margins, and
            // sits just past its right margin.
            int top = child.getTop() - params.topMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            int left = child.getRight() + params.rightMargin;
            int right = this.divider.getIntrinsicWidth() + left;
            this.divider.setBounds(left, top, right, bottom);
            this.divider.draw(canvas);
        }

    }
}
