package greh_android.ui.slidingtabs;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Tab strip over a ViewPager: one tab per page title, a tap selects that page and the current
 * page's tab is marked (bold, shaded, selected).
 */
public class SlidingTabLayout extends HorizontalScrollView {
	private final LinearLayout strip;
	private ViewPager viewPager;

	public SlidingTabLayout(Context context) {
		this(context, null);
	}

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// Filling the viewport stretches the strip to full width when the tabs are narrower than
		// the view.
		setFillViewport(true);
		strip = new LinearLayout(context);
		addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setViewPager(ViewPager pager) {
		// Old tabs are removed first, so each call rebuilds the strip from scratch.
		strip.removeAllViews();
		this.viewPager = pager;
		if (pager == null) {
			return;
		}
		PagerAdapter adapter = pager.getAdapter();
		// This is 12 dp in pixels, for example 36 px at density 3.0.
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		// A null adapter leaves the strip empty.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(padding, padding, padding, padding);
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The field is read at tap time, so a tap uses whichever pager was set last.
					viewPager.setCurrentItem(position);
				}
			});
			// Width 0 with weight 1 gives every tab an equal share of the strip.
			strip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				markTab(position);
			}
		});
		// The current page is marked now, because onPageSelected only reports later changes.
		markTab(pager.getCurrentItem());
	}

	private void markTab(int position) {
		for (int i = 0; i < strip.getChildCount(); i++) {
			// The cast holds because only setViewPager adds children, and it adds only TextViews.
			TextView tab = (TextView) strip.getChildAt(i);
			boolean current = i == position;
			tab.setSelected(current);
			tab.setTypeface(null, current ? Typeface.BOLD : Typeface.NORMAL);
			// 0x33000000 is black at about 20% alpha. 0 is fully transparent.
			tab.setBackgroundColor(current ? 0x33000000 : 0);
		}
		// getChildAt gives null for an out-of-range position, so an empty strip does not scroll.
		View tab = strip.getChildAt(position);
		if (tab != null) {
			// This brings the tab's left edge to the start, as far as the scroll range allows.
			smoothScrollTo(tab.getLeft(), 0);
		}
	}
}
