/*
 * Connects a TabFragment to the activity's ImageActionsPage, then builds its pager and sliding
 * tabs from rootView. taskHandler is set before the PageAdapter is created because the adapter
 * reads it for page count, titles and page views.
 */
package app.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.belvavan.imagesizereducer.MainActivity;
import org.belvavan.imagesizereducer.R;

import app.log.Log;

final class PagerSetupTask implements Runnable {
	final TabFragment fragment;
	final View rootView;

	PagerSetupTask(TabFragment fragment, View rootView) {
		this.fragment = fragment;
		this.rootView = rootView;
	}

	@Override
	public final void run() {

		MainActivity activity = (MainActivity) this.fragment.getActivity();

		this.fragment.taskHandler = activity.actionsPage;

		Log.logWithTag(null, "MainActivity: " + activity
				+ ", M_app_config: " + this.fragment.taskHandler);

		this.fragment.viewPager = this.rootView.findViewById(R.id.pager);
		this.fragment.viewPager.setAdapter(new PageAdapter(this.fragment));

		this.fragment.tabLayout = this.rootView.findViewById(R.id.sliding_tabs);
		this.fragment.tabLayout.setViewPager(this.fragment.viewPager);

		ViewPager pager = this.fragment.viewPager;
		// Keeps up to four pages on each side of the current one alive, so with four tabs none is
		// destroyed.
		pager.setOffscreenPageLimit(4);
	}
}
