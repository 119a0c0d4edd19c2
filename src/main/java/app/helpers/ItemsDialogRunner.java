/*
 * Shows a titled list dialog on the UI thread, with null entries removed; the listener receives
 * the index of the tapped item within that reduced list.
 */
package app.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import app.log.Log;

final class ItemsDialogRunner implements Runnable {

  private final String[] items;
  private final Activity activity;
  private final String title;
  private final DialogInterface.OnClickListener listener;

  ItemsDialogRunner(Activity activity, DialogInterface.OnClickListener listener, String title, String[] items) {
    this.items = items;
    this.activity = activity;
    this.title = title;
    this.listener = listener;
  }

  @Override public final void run() {
    try {
      // A null array ends the run with no dialog shown.
      if (items == null) return;
      // Entries after a removed null move down one index, so the listener's indices refer to this
      // filtered array.
      String[] items = ImageUtils.removeNulls(this.items);
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setTitle(title).setItems(items, listener);
      AlertDialog alert = builder.create();
      alert.show();
    } catch (Exception e) {
      Log.logException(e);
    }
  }
}
