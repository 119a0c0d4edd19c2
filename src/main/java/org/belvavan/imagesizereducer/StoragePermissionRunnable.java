package org.belvavan.imagesizereducer;

import android.os.Build;

import androidx.annotation.RequiresApi;

import app.log.Log;

final class StoragePermissionRunnable implements Runnable {

    final MainActivity activity;
    StoragePermissionRunnable(MainActivity activity){
        this.activity=activity;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public final void run() {
        try{

        // The permission result is stored on state. A pending task runs only when it is granted
        // now, and it is cleared first so it runs once. The pending task must be an
        // ActivityFlagRunnable.
        activity.state.hasWriteAccess = activity.permissionHelper.requestWritePermission(activity, new PermissionResultTask(0, this), new StoragePermissionDeniedTask(this));
        Runnable task=activity.pendingTask;
        if (activity.state.hasWriteAccess&&task!=null) {
            activity.pendingTask=null;
            ((ActivityFlagRunnable)task).run();
        }
        }catch (Exception e){Log.logException(e);}


    }
}
