/*
 * Click handler that opens the system battery-optimization settings screen using the page's
 * activity.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import app.log.Log;

final class BatteryOptimizationClickListener implements View.OnClickListener {
    final ImageActionsPage outer;

    BatteryOptimizationClickListener(ImageActionsPage imageActionsPage) {
        this.outer = imageActionsPage;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Any failure to start the screen, such as no activity handling this action, is logged so
        // the tap does not crash.
        try {
            this.outer.activity.startActivity(new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"));
        } catch (Exception e) {
            Log.logException(e);
        }
    }
}
