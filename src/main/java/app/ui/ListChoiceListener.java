/*
 * Starts batch job type 1 with the list entry the user picked.
 */
package app.ui;

import android.content.DialogInterface;

import java.util.ArrayList;

import org.belvavan.imagesizereducer.MainActivity;

import app.main.ImagePathList;

final class ListChoiceListener implements DialogInterface.OnClickListener {
    final ImagePathList paths;
    final ImageActionsPage handler;
    final ArrayList items;

    ListChoiceListener(ImageActionsPage argHandler, ArrayList argItems, ImagePathList argPaths) {
        handler = argHandler;
        items = argItems;
        paths = argPaths;
    }

    @Override
    public final void onClick(DialogInterface argDialog, int selected) {
        // The selected index looks up the item string directly, so items must line up with the
        // choices shown. The string is passed as the job option with an empty suffix.
        String option = (String) items.get(selected);
        ImageActionsPage page = handler;
        MainActivity act = page.activity;
        act.taskType = 1;
        page.startBatchJob(paths, 1, option, "");
    }
}
