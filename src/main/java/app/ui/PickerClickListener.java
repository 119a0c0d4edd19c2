/*
 * Click handler that starts adding images. It hides the second file-select button, stores pending
 * request 2 and switches to pile 3. Under scoped storage it then opens the file picker with the
 * supported MIME types; otherwise it shows a four-row list of sources.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import org.belvavan.imagesizereducer.MainActivity;
import org.belvavan.imagesizereducer.R;

import app.helpers.ImageUtils;
import app.log.Log;
import app.main.IntHolder;
import app.main.StorageUtils;

final class PickerClickListener implements View.OnClickListener {
    final ImageActionsPage outer;
    final View view;

    PickerClickListener(ImageActionsPage imageActionsPage, View view) {
        this.outer = imageActionsPage;
        this.view = view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // A lookup or cast failure here is logged, so the picker still opens.
        try {
            ((TextView) this.view.findViewById(R.id.btnFileSelect2)).setVisibility(View.GONE);
        } catch (Exception e) {
            Log.logException(e);
        }
        // Stored before either branch runs, so it is in place whichever picker opens.
        this.outer.activity.pendingRequest = new IntHolder(2);
        this.outer.activity.state.activePileId = 3;
        if (MainActivity.scopedStorage) {
            this.outer.activity.launchFilePicker(false, StorageUtils.MIME_TYPES);
        } else {
            // Row order must match GallerySourceDialogListener, which acts on rows 0 to 3 by
            // index.
            ImageUtils.showItemsDialog(this.outer.activity, new GallerySourceDialogListener(this), "", new String[]{"Inbuilt gallery", "Inbuilt gallery new", "File manager", "Add folder"});
        }
    }
}
