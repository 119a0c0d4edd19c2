/*
 * Long-press handler on the path list that switches to pile 3 and then offers Remove or Remove all
 * for the pressed position.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import app.helpers.ImageUtils;

final class PathLongClickListener implements AdapterView.OnItemLongClickListener {
    final ImageActionsPage outer;

    PathLongClickListener(ImageActionsPage imageActionsPage) {
        this.outer = imageActionsPage;
    }

    @Override // android.widget.AdapterView.OnItemLongClickListener
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Unlike the options long-press, this handler sets pile 3 and leaves interactive mode
        // unchanged.
        this.outer.activity.state.activePileId = 3;
        ImageUtils.showItemsDialog(this.outer.activity, new RemoveAllDialogListener(this, i), "", new String[]{"Remove", "Remove all"});
        // Returning true consumes the long press, so no ordinary click follows.
        return true;
    }
}
