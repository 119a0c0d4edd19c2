/*
 * Stores the checkbox state as 1 or 0 under the I_NEWIMAGE_IN_ACTIVITY preference on each click;
 * the clicked view must be a CheckBox or the cast throws.
 */
package org.belvavan.imagesizereducer;

import android.view.View;
import android.widget.CheckBox;

final class NewImageInActivityClickListener implements View.OnClickListener {
    final MainActivity activity;

    NewImageInActivityClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int isChecked = (((CheckBox) view).isChecked() ? 1 : 0);
        activity.state.settings.putPref(isChecked, "I_NEWIMAGE_IN_ACTIVITY");
    }
}
