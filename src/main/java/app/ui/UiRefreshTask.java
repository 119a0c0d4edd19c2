/*
 * Runs a small UI update chosen by mode. Mode 0 puts a decoded bitmap into the owning
 * BitmapLoadTask's crop view and rotates it by the degrees carried in viewId. Any other mode
 * treats payload as a root view and invalidates the ListView with id viewId.
 */
package app.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;

import app.log.Log;

final class UiRefreshTask implements Runnable {
	public final int mode;
	final Object owner;
	final Object payload;
	final int viewId;

	public UiRefreshTask(Object owner, int viewId, int mode, Object payload) {
		this.mode = mode;
		this.owner = owner;
		this.payload = payload;
		this.viewId = viewId;
	}

	@Override
	public final void run() {
		switch (this.mode) {

			case 0:
				((BitmapLoadTask) this.owner).cropView.setImageBitmap((Bitmap) this.payload);
				((BitmapLoadTask) this.owner).cropView.setRotatedDegrees(this.viewId);
				return;
			default:
				try {
					ListView listView = ((View) this.payload).findViewById(this.viewId);
					listView.invalidateViews();

				} catch (Exception e) {
                    Log.logException(e);
                }
		}
	}
}
