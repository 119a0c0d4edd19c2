/*
 * Action chosen by kind. Kind 0 treats target as a PickerDialogRunnable and offers a two-item
 * dialog handled by SystemPickerClickListener. Any other kind treats target as a MainActivity and
 * deletes its temp files, so target must match kind or the cast throws.
 */
package org.belvavan.imagesizereducer;

import app.helpers.ImageUtils;
import app.main.StorageUtils;

final class DialogActionRunnable implements Runnable {
    public final int kind;
    final Object target;
    public DialogActionRunnable(int kind,Object target){
        this.kind=kind;
        this.target=target;
    }
    @Override
    public final void run() {
        switch (this.kind){
            case 0:
                PickerDialogRunnable pickerCtx=(PickerDialogRunnable)this.target;
                String[] items = {"System picker", "External gallery"};
                ImageUtils.showItemsDialog(pickerCtx.activity,new SystemPickerClickListener(this), "Use system picker", items);
                break;
            default:
                MainActivity mainActivity=(MainActivity)this.target;
                StorageUtils.deleteTempFiles(mainActivity.state);
        }
    }
}
