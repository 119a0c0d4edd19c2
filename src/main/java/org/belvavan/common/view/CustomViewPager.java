/*
 * ViewPager that passes touch handling to the base class only while swipeEnabled is true; when it
 * is false, the pager neither intercepts nor consumes touches.
 */
package org.belvavan.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

    /**
     * Starts true, so swiping pages works as in a plain ViewPager.
     */
    private boolean swipeEnabled = true;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        return swipeEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if(swipeEnabled == false) return false;
        else return super.onTouchEvent(event);
    }
}
