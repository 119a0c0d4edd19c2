/*
 * Hides the linked view and checkbox while the clicked checkbox is checked, and shows them again
 * when it is cleared.
 */
package app.ui;

import android.view.View;
import android.widget.CheckBox;

final class ToggleVisibilityListener implements View.OnClickListener {
    final CheckBox checkBox;
    final View view;

    ToggleVisibilityListener(View argView, CheckBox argCheckBox) {
        view = argView;
        checkBox = argCheckBox;
    }

    @Override
    public final void onClick(View argView) {
        // The clicked view must be a CheckBox. INVISIBLE keeps the layout space of both views.
        boolean isChecked = ((CheckBox) argView).isChecked();
        view.setVisibility(isChecked ? View.INVISIBLE : View.VISIBLE);
        checkBox.setVisibility(isChecked ? View.INVISIBLE : View.VISIBLE);
    }
}
