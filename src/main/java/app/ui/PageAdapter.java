/*
 * Feeds the tab pager one page per entry in the host's taskHandler.optionNames, building each page
 * with createPageView and recording it in optionViews. The page view itself serves as the page
 * key, so isViewFromObject compares by identity and destroyItem removes that view directly.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public final class PageAdapter extends PagerAdapter {

	public TabFragment host;

	public PageAdapter(TabFragment fragment) {

		this.host = fragment;
	}

	@Override
	public final void destroyItem(ViewGroup collection, int position, Object currentView) {
		View view = (View) currentView;
		collection.removeView(view);
	}

	@Override
	public final int getCount() {
		return this.host.taskHandler.optionNames.length;
	}

	@Override
	public final CharSequence getPageTitle(int position) {
		return this.host.taskHandler.optionNames[position];
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return (object == view);
	}

	@Override
	public final Object instantiateItem(ViewGroup collection, int position) {
		View view = this.host.taskHandler.createPageView(
				this.host, collection, position);
		this.host.taskHandler.optionViews[position] = (view);
		collection.addView(view);
		return view;
	}
}
