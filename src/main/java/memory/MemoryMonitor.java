/*
 * Reports available system memory through ActivityManager and holds the Context only through a
 * weak reference.
 */
package memory;

import android.app.ActivityManager;
import android.content.Context;

import java.lang.ref.WeakReference;

public final class MemoryMonitor {
  private WeakReference contextRef;

  public MemoryMonitor(Context context) {
    contextRef = new WeakReference(context);
  }

  public final long getAvailableMemory() {
    ActivityManager activityManager = (ActivityManager)
        ((Context) contextRef.get()).getSystemService(Context.ACTIVITY_SERVICE);
    // Without an ActivityManager, it returns the free memory of this process's Java heap instead.
    if (activityManager == null) {
      return Runtime.getRuntime().freeMemory();
    }
    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
    activityManager.getMemoryInfo(memoryInfo);
    // availMem is given in bytes.
    return memoryInfo.availMem;
  }
}
