package org.belvavan.imagesizereducer;

import app.helpers.ImageUtils;
import app.task.FileUtils;

final class PickerDialogRunnable implements Runnable {
    final MainActivity activity;
    final String mimeType;
    final String[] options;
    final boolean singlePick;

    PickerDialogRunnable(MainActivity activity, String[] options, boolean singlePick) {
        this.activity = activity;
        this.mimeType = "image/*";
        this.options = options;
        this.singlePick = singlePick;
    }

    @Override
    public final void run() {
        DialogActionRunnable action = new DialogActionRunnable(0, this);
        // Single pick goes straight to the two-item dialog. Multi pick shows all four options,
        // which PickerOptionsClickListener handles.
        if (this.singlePick) {
            FileUtils.runSafely(action);
        } else {
            String[] items = {"System picker (single)", "System picker (long press to multi select)", "Add folder", "External gallery"};
            ImageUtils.showItemsDialog(this.activity, new PickerOptionsClickListener(this), "Use system picker", items);
        }
    }
}
