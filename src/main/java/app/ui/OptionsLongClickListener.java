/*
 * Long-press handler on the options list that turns interactive mode off, then offers Remove or
 * Remove all for the pressed position.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import app.helpers.ImageUtils;

final class OptionsLongClickListener implements AdapterView.OnItemLongClickListener {
    final ImageActionsPage outer;

    OptionsLongClickListener(ImageActionsPage imageActionsPage) {
        this.outer = imageActionsPage;
    }

    @Override // android.widget.AdapterView.OnItemLongClickListener
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long j) {
        this.outer.activity.setInteractive(false);
        // The pressed position i is captured now, so the choice acts on this row even though it is
        // made later.
        ImageUtils.showItemsDialog(this.outer.activity, new RemoveItemDialogListener(this, i), "", new String[]{"Remove", "Remove all"});
        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }
}
