/*
 * Handles the four-option picker dialog. Choices 0 and 1 open the document picker for single or
 * multiple selection, with request codes 1 and 2. Choice 2 asks for a local folder tree under
 * request code 3, and choice 3 runs the external gallery task.
 */
package org.belvavan.imagesizereducer;

import android.content.DialogInterface;
import android.content.Intent;

import app.helpers.ImageUtils;
import app.log.Log;

final class PickerOptionsClickListener implements DialogInterface.OnClickListener {

    final PickerDialogRunnable owner;
    PickerOptionsClickListener(PickerDialogRunnable owner){
        this.owner=owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                ImageUtils.openDocumentPicker(this.owner.activity, this.owner.mimeType, this.owner.options, false, 1);
                break;
            case 1:
                ImageUtils.openDocumentPicker(this.owner.activity, this.owner.mimeType, this.owner.options, true, 2);
                break;
            case 2:
                // A failure to start the tree picker, such as no activity handling the intent, is
                // logged and the choice does nothing more.
                try {
                    Intent tree_intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    tree_intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                    this.owner.activity.startActivityForResult(tree_intent, 3);
                } catch (final Exception ex) {
                    Log.logException(ex);
                }
                break;
            case 3:
                this.owner.activity.externalGalleryTask.run();
                break;
        }
    }
}
