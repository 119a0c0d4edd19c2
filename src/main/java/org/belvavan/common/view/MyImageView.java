package org.belvavan.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.log.Log;

//scales image & securing it from crash
public class MyImageView extends androidx.appcompat.widget.AppCompatImageView {
        public MyImageView(final Context context, final AttributeSet attrs){
            super(context, attrs);
        }

        @Override
        protected final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
            try {
                final Drawable drawable = this.getDrawable();

                if (drawable != null){
                    final int width = View.MeasureSpec.getSize(widthMeasureSpec);
                    // The height follows the drawable's aspect ratio at the given width, then is
                    // capped at the width, which the view keeps. For example, a 100x300 image at
                    // width 200 gives 600, which is capped to 200, a square. A drawable with
                    // intrinsic width 0 throws here and falls back to the default measure.
                    int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
                    if (width < height) height = width;
                    this.setMeasuredDimension(width, height);
                }else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }catch (final Exception e){
                Log.logException(e);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
}
