package app.ui;

import android.view.View;

import app.helpers.ImageUtils;

/**
 * Opens the options list. this.menu chooses both the interactive flag and the menu layout that
 * OptionClickListener will use.
 */
final class OptionsMenuClickListener implements View.OnClickListener {
    public final int menu;
    final ImageActionsPage outer;
    final String[] options;

    public OptionsMenuClickListener(ImageActionsPage imageActionsPage, String[] options, int menu) {
        this.menu = menu;
        this.outer = imageActionsPage;
        this.options = options;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only 0 gives the non-interactive menu. Every other value takes the default branch with
        // layout 1.
        switch (this.menu) {
            case 0:
                this.outer.activity.setInteractive(false);
                // Passing this is required because OptionClickListener casts its listener back to
                // OptionsMenuClickListener to reach outer.
                ImageUtils.showItemsDialog(this.outer.activity, new OptionClickListener(0, this), "", this.options);
                return;
            default:
                // Here interaction is enabled while the dialog is open, unlike menu 0.
                this.outer.activity.setInteractive(true);
                ImageUtils.showItemsDialog(this.outer.activity, new OptionClickListener(1, this), "", this.options);
                return;
        }
    }
}
