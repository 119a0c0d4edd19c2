/*
 * Click handler that lists the format options and passes the chosen row to FormatSelectListener,
 * which saves the format and updates this listener's button label.
 */
package app.ui;

import android.view.View;
import android.widget.Button;

import org.belvavan.imagesizereducer.MainActivity;

import app.helpers.ImageUtils;

final class TargetFormatClickListener implements View.OnClickListener {
    final ImageActionsPage outer;
    /**
     * The button whose text FormatSelectListener and PathCallback rewrite as To: followed by the
     * format.
     */
    final Button button;

    TargetFormatClickListener(ImageActionsPage imageActionsPage, Button button) {
        this.outer = imageActionsPage;
        this.button = button;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        MainActivity mainActivity = this.outer.activity;
        ImageUtils.showItemsDialog(mainActivity, new FormatSelectListener(this), "", mainActivity.state.settings.formatOptions);
    }
}
