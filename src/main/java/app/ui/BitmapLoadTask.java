/*
 * Decodes the image at path off the UI thread with a requested size of 512 by 512 and reads its
 * rotation. It then hands both to the crop view on the UI thread.
 */
package app.ui;

import android.graphics.Bitmap;

import com.theartofdev.edmodo.cropper.CropImageView;

import app.helpers.ImageUtils;

final class BitmapLoadTask implements Runnable {
	final ImageActionsPage page;
	final String path;
	final int[] sizes;
	final CropImageView cropView;

	BitmapLoadTask(ImageActionsPage page, String path, int[] sizes, CropImageView cropView) {
		this.page = page;
		this.path = path;
		this.sizes = sizes;
		this.cropView = cropView;
	}

	@Override
	public final void run() {
		Bitmap bitmap = ImageUtils.decodeScaled(this.path, 512, 512, this.sizes);
		int rotation = ImageUtils.getRotationDegrees(this.path);

		if (bitmap != null) {
			// When decoding yields null nothing is posted and the crop view stays empty. The
			// rotation travels in UiRefreshTask's viewId slot.
			this.page.activity.runOnUiThread(new UiRefreshTask(this, rotation, 0, bitmap));
		}
	}
}
