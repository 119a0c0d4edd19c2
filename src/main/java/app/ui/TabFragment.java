/*
 * Fragment that inflates the sliding tab layout and sets up its pager through PagerSetupTask once
 * the view exists.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import greh_android.ui.slidingtabs.SlidingTabLayout;

import org.belvavan.common.view.CustomViewPager;
import org.belvavan.imagesizereducer.R;

import app.log.Log;

public class TabFragment extends Fragment {
    public ImageActionsPage taskHandler;
    public CustomViewPager viewPager;
    SlidingTabLayout tabLayout;

    public TabFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_slide, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        PagerSetupTask task = new PagerSetupTask(this, view);
        try {
            // Runs on the calling thread. A setup failure is logged, and the inflated layout stays
            // as it is.
            task.run();
        } catch (Exception err) {
            Log.logException(err);
        }
    }
}
