package app.ui;

import android.view.View;

import org.belvavan.imagesizereducer.MainActivity;

import app.helpers.ImageUtils;

/**
 * Opens the options list. this.which chooses both the interactive flag and the menu layout that
 * OptionClickListener will use.
 */
final class OptionsClickListener2 implements View.OnClickListener {
    public final int which;
    final ImageActionsPage outer;
    final String[] options;

    public OptionsClickListener2(ImageActionsPage imageActionsPage, String[] strArr, int i) {
        this.which = i;
        this.outer = imageActionsPage;
        this.options = strArr;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.which) {
            case 0:
                this.outer.activity.setInteractive(false);
                MainActivity mainActivity = this.outer.activity;
                // Passing this is required because OptionClickListener casts its listener back to
                // OptionsClickListener2 to reach outer.
                ImageUtils.showItemsDialog(mainActivity, new OptionClickListener(0, (View.OnClickListener) this), "", this.options);
                return;
            default:
                this.outer.activity.setInteractive(true);
                MainActivity mainActivity2 = this.outer.activity;
                ImageUtils.showItemsDialog(mainActivity2, new OptionClickListener(1, (View.OnClickListener) this), "", this.options);
                return;
        }
    }
}
