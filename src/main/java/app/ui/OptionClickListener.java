package app.ui;

import android.content.DialogInterface;
import android.view.View;

import java.util.ArrayList;

import app.helpers.ImageUtils;
import app.main.ImageItem;
import app.main.ImagePathList;
import app.task.FileUtils;

/**
 * Handles a choice from the options list. this.which selects which menu layout is in use: 0 is the
 * first layout, and any other value is the second. The dialog's own which argument is the row that
 * was tapped. Both layouts assume the listener is an OptionsClickListener2. Passing any other
 * listener would throw a ClassCastException.
 */
final class OptionClickListener implements DialogInterface.OnClickListener {
    public final int which;
    final View.OnClickListener listener;

    public OptionClickListener(int i, View.OnClickListener onClickListener) {
        this.which = i;
        this.listener = onClickListener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.which) {
            case 0:
                if (which == 0) {
                    ImageActionsPage imageActionsPage = ((OptionsClickListener2) this.listener).outer;
                    ImageActionsPage.showOptionsDialog(imageActionsPage, imageActionsPage.appState.getActivePile());
                    return;
                } else if (which == 1) {
                    ImageActionsPage imageActionsPage2 = ((OptionsClickListener2) this.listener).outer;
                    ImagePathList items = imageActionsPage2.appState.getActivePile();
                    // Without storage permission this returns silently and shows no message.
                    if (imageActionsPage2.activity.checkPermissions()) {
                        ImageUtils.showItemsDialog(imageActionsPage2.activity, new ResizeChoiceListener(imageActionsPage2, items), "", imageActionsPage2.activity.state.settings.percentOptions);
                        return;
                    }
                    return;
                } else if (which == 2) {
                    ImageActionsPage imageActionsPage3 = ((OptionsClickListener2) this.listener).outer;
                    ImageActionsPage.showMetadataDialog(imageActionsPage3, imageActionsPage3.appState.getActivePile());
                    return;
                } else if (which == 3) {
                    ImageActionsPage imageActionsPage4 = ((OptionsClickListener2) this.listener).outer;
                    ImageActionsPage.showCheckboxDialog(imageActionsPage4, imageActionsPage4.appState.getActivePile());
                    return;
                } else if (which == 4) {
                    ImageActionsPage imageActionsPage5 = ((OptionsClickListener2) this.listener).outer;
                    ImageActionsPage.startResizeTask(imageActionsPage5, imageActionsPage5.appState.getActivePile(), true);
                    return;
                } else if (which == 5) {
                    ImageActionsPage imageActionsPage6 = ((OptionsClickListener2) this.listener).outer;
                    ImageActionsPage.startResizeTask(imageActionsPage6, imageActionsPage6.appState.getActivePile(), false);
                    return;
                } else if (which != 6) {
                    return;
                } else {
                    ImageActionsPage imageActionsPage7 = ((OptionsClickListener2) this.listener).outer;
                    ImageActionsPage.showCommandDialog(imageActionsPage7, imageActionsPage7.appState.getActivePile());
                    return;
                }
            // This layout orders its rows differently from case 0. Row 6 opens the checkbox
            // dialog, and row 7 starts batch mode 4.
            default:
                if (which == 0) {
                    ImageActionsPage imageActionsPage8 = ((OptionsClickListener2) this.listener).outer;
                    ImageActionsPage.showOptionsDialog(imageActionsPage8, imageActionsPage8.appState.getActivePile());
                    return;
                } else if (which == 1) {
                    ImageActionsPage imageActionsPage9 = ((OptionsClickListener2) this.listener).outer;
                    ImagePathList items2 = imageActionsPage9.appState.getActivePile();
                    if (imageActionsPage9.activity.checkPermissions()) {
                        ImageUtils.showItemsDialog(imageActionsPage9.activity, new ResizeChoiceListener(imageActionsPage9, items2), "", imageActionsPage9.activity.state.settings.percentOptions);
                        return;
                    }
                    return;
                } else if (which == 2) {
                    if (((OptionsClickListener2) this.listener).outer.activity.checkPermissions()) {
                        // An empty list gets an alert and is stopped here, before get(0) could
                        // throw.
                        if (((OptionsClickListener2) this.listener).outer.appState.getActivePile().size() < 1) {
                            ImageUtils.showAlert(((OptionsClickListener2) this.listener).outer.activity, null, "There is nothing to process!", "OK");
                            return;
                        }
                        ArrayList arrayList = new ArrayList();
                        // The size of the first item stands in for the whole list. -1 means the
                        // size could not be read, and in that case nothing is shown.
                        long fileSize = FileUtils.getFileSize(((ImageItem) ((OptionsClickListener2) this.listener).outer.appState.getActivePile().get(0)).getPath());
                        if (fileSize == -1) {
                            return;
                        }
                        // This builds 16 target sizes, from 20% to 95% of that size in steps of 5.
                        // For example, a size of 1,024,000 bytes gives 200KB up to 950KB.
                        // fileSize/100 is integer division, so the low digits are dropped.
                        int i = 20;
                        while (i < 100) {
                            arrayList.add(((int) (((fileSize / 100) * ((long) i)) / 1024.0f)) + "KB");
                            i += 5;
                        }
                        ImageActionsPage imageActionsPage10 = ((OptionsClickListener2) this.listener).outer;
                        ImagePathList items3 = imageActionsPage10.appState.getActivePile();
                        if (imageActionsPage10.activity.checkPermissions()) {
                            ImageUtils.showItemsDialog(imageActionsPage10.activity, new ListChoiceListener(imageActionsPage10, arrayList, items3), "", (String[]) arrayList.toArray(new String[arrayList.size()]));
                            return;
                        }
                        return;
                    }
                    return;
                } else if (which == 6) {
                    ImageActionsPage imageActionsPage11 = ((OptionsClickListener2) this.listener).outer;
                    ImageActionsPage.showCheckboxDialog(imageActionsPage11, imageActionsPage11.appState.getActivePile());
                    return;
                } else if (which == 3) {
                    ((OptionsClickListener2) this.listener).outer.openCropDialogWithButton();
                    return;
                } else if (which == 4) {
                    ((OptionsClickListener2) this.listener).outer.openCropDialog();
                    return;
                } else if (which == 5) {
                    ImageActionsPage imageActionsPage12 = ((OptionsClickListener2) this.listener).outer;
                    ImageActionsPage.showMetadataDialog(imageActionsPage12, imageActionsPage12.appState.getActivePile());
                    return;
                } else if (which != 7) {
                    return;
                } else {
                    ImageActionsPage imageActionsPage13 = ((OptionsClickListener2) this.listener).outer;
                    ImagePathList items4 = imageActionsPage13.appState.getActivePile();
                    if (imageActionsPage13.activity.checkPermissions()) {
                        // taskType is set before the job starts, so it matches the mode passed
                        // to the job.
                        imageActionsPage13.activity.taskType = 4;
                        imageActionsPage13.startBatchJob(items4, 4, "", "");
                        return;
                    }
                    return;
                }
        }
    }
}
