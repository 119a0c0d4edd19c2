/*
 * Dispatches a tapped options row to an ImageActionsPage action. Each branch casts the stored
 * listener to reach its page, then usually fetches the active pile and hands it to a static page
 * dialog or job starter. Rows outside a layout's range return without doing anything. Some
 * branches check permissions before showing a list and drop the tap silently when the check fails.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.View;

import java.util.ArrayList;

import app.helpers.ImageUtils;
import app.main.ImageItem;
import app.main.ImagePathList;
import app.task.FileUtils;

/**
 * Handles a choice from the options list. this.menu selects which menu layout is in use: 0 is the
 * first layout, and any other value is the second. The dialog's own which argument is the row that
 * was tapped. Both layouts assume the listener is an OptionsMenuClickListener. Passing any other
 * listener would throw a ClassCastException.
 */
final class OptionClickListener implements DialogInterface.OnClickListener {
    public final int menu;
    final View.OnClickListener listener;

    public OptionClickListener(int menu, View.OnClickListener listener) {
        this.menu = menu;
        this.listener = listener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.menu) {
            case 0:
                // Row 0 in both layouts hands the active pile to showKbSizeDialog.
                if (which == 0) {
                    ImageActionsPage page = ((OptionsMenuClickListener) this.listener).outer;
                    ImageActionsPage.showKbSizeDialog(page, page.appState.getActivePile());
                    return;
                } else if (which == 1) {
                    ImageActionsPage page = ((OptionsMenuClickListener) this.listener).outer;
                    ImagePathList items = page.appState.getActivePile();
                    if (page.activity.checkPermissions()) {
                        // ResizeChoiceListener receives the pile that was fetched before the
                        // permission check.
                        ImageUtils.showItemsDialog(page.activity, new ResizeChoiceListener(page, items), "", page.activity.state.settings.percentOptions);
                        return;
                    }
                    return;
                } else if (which == 2) {
                    ImageActionsPage page = ((OptionsMenuClickListener) this.listener).outer;
                    ImageActionsPage.showMetadataDialog(page, page.appState.getActivePile());
                    return;
                } else if (which == 3) {
                    ImageActionsPage page = ((OptionsMenuClickListener) this.listener).outer;
                    ImageActionsPage.showResizeDialog(page, page.appState.getActivePile());
                    return;
                } else if (which == 4) {
                    ImageActionsPage page = ((OptionsMenuClickListener) this.listener).outer;
                    ImageActionsPage.startJoinTask(page, page.appState.getActivePile(), true);
                    return;
                } else if (which == 5) {
                    ImageActionsPage page = ((OptionsMenuClickListener) this.listener).outer;
                    ImageActionsPage.startJoinTask(page, page.appState.getActivePile(), false);
                    return;
                } else if (which != 6) {
                    return;
                } else {
                    ImageActionsPage page = ((OptionsMenuClickListener) this.listener).outer;
                    ImageActionsPage.showCommandDialog(page, page.appState.getActivePile());
                    return;
                }
            // This layout orders its rows differently from case 0. Row 6 opens the resize
            // dialog, and row 7 starts batch mode 4.
            default:
                if (which == 0) {
                    ImageActionsPage page = ((OptionsMenuClickListener) this.listener).outer;
                    ImageActionsPage.showKbSizeDialog(page, page.appState.getActivePile());
                    return;
                } else if (which == 1) {
                    ImageActionsPage page = ((OptionsMenuClickListener) this.listener).outer;
                    ImagePathList items = page.appState.getActivePile();
                    if (page.activity.checkPermissions()) {
                        ImageUtils.showItemsDialog(page.activity, new ResizeChoiceListener(page, items), "", page.activity.state.settings.percentOptions);
                        return;
                    }
                    return;
                } else if (which == 2) {
                    if (((OptionsMenuClickListener) this.listener).outer.activity.checkPermissions()) {
                        // An empty pile shows an alert, so get(0) below is reached only when the
                        // pile holds at least one item.
                        if (((OptionsMenuClickListener) this.listener).outer.appState.getActivePile().size() < 1) {
                            ImageUtils.showAlert(((OptionsMenuClickListener) this.listener).outer.activity, null, "There is nothing to process!", "OK");
                            return;
                        }
                        ArrayList sizeOptions = new ArrayList();
                        // Only the first file's size is used to build the options, even when the
                        // pile holds several files.
                        long fileSize = FileUtils.getFileSize(((ImageItem) ((OptionsMenuClickListener) this.listener).outer.appState.getActivePile().get(0)).getPath());
                        // When getFileSize returns -1, no list and no message are shown.
                        if (fileSize == -1) {
                            return;
                        }
                        // Percentages run from 20 to 95 in steps of 5, giving 16 options; 100 is
                        // excluded by the less-than test.
                        int i = 20;
                        while (i < 100) {
                            // fileSize / 100 is long integer division done before the multiply,
                            // and the KB value is truncated. For example, 204800 bytes at 20 gives
                            // 2048 * 20 = 40960, and 40960 / 1024 = 40KB.
                            sizeOptions.add(((int) (((fileSize / 100) * i) / 1024.0f)) + "KB");
                            i += 5;
                        }
                        ImageActionsPage page = ((OptionsMenuClickListener) this.listener).outer;
                        ImagePathList items = page.appState.getActivePile();
                        // Permissions are checked a second time, after the list is built and
                        // before the chooser appears.
                        if (page.activity.checkPermissions()) {
                            // ListChoiceListener gets the same sizeOptions list, so a tapped index
                            // maps back to its KB label.
                            ImageUtils.showItemsDialog(page.activity, new ListChoiceListener(page, sizeOptions, items), "", (String[]) sizeOptions.toArray(new String[sizeOptions.size()]));
                            return;
                        }
                        return;
                    }
                    return;
                } else if (which == 6) {
                    ImageActionsPage page = ((OptionsMenuClickListener) this.listener).outer;
                    ImageActionsPage.showResizeDialog(page, page.appState.getActivePile());
                    return;
                } else if (which == 3) {
                    ((OptionsMenuClickListener) this.listener).outer.openCropDialogWithButton();
                    return;
                } else if (which == 4) {
                    ((OptionsMenuClickListener) this.listener).outer.openCropDialog();
                    return;
                } else if (which == 5) {
                    // Row 5 here reaches showMetadataDialog, which is row 2 in the first layout.
                    ImageActionsPage page = ((OptionsMenuClickListener) this.listener).outer;
                    ImageActionsPage.showMetadataDialog(page, page.appState.getActivePile());
                    return;
                } else if (which != 7) {
                    return;
                } else {
                    ImageActionsPage page = ((OptionsMenuClickListener) this.listener).outer;
                    ImagePathList items = page.appState.getActivePile();
                    if (page.activity.checkPermissions()) {
                        // taskType is set before the job starts, so it matches the mode passed
                        // to the job.
                        page.activity.taskType = 4;
                        // Batch mode 4 runs on the pile fetched above, with empty strings for both
                        // text arguments.
                        page.startBatchJob(items, 4, "", "");
                        return;
                    }
                    return;
                }
        }
    }
}
