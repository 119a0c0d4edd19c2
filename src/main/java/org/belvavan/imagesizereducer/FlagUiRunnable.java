package org.belvavan.imagesizereducer;

import app.helpers.ImageUtils;

/**
 * UI-thread half of ActivityFlagRunnable: shows the picker source choice, for one image when
 * singlePick is true (see ModeChoiceClickListener).
 */
final class FlagUiRunnable implements Runnable {
    final ActivityFlagRunnable owner;
    FlagUiRunnable(ActivityFlagRunnable owner){
        this.owner=owner;
    }

    @Override
    public final void run() {
        String[] items = {"Inbuilt gallery", "System picker", "File manager", "External gallery"};
        ImageUtils.showItemsDialog(owner.activity, new ModeChoiceClickListener(owner.activity, owner.singlePick), "", items);
    }
}
