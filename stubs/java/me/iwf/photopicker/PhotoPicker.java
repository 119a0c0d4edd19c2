// Stand-in for the photo picker library's PhotoPicker: builder() sets the options and start() opens PhotoPickerActivity for a result.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

public class PhotoPicker {
	/** Result extra: ArrayList<String> of the picked images' absolute paths. */
	public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
	static final String EXTRA_MAX_COUNT = "MAX_COUNT";
	static final String EXTRA_SHOW_GIF = "SHOW_GIF";

	public static Builder builder() {
		return new Builder();
	}

	/** Camera and preview options are taken but this picker has neither. */
	public static class Builder {
		private int count = 9;
		private boolean showGif = true;

		public Builder setPhotoCount(int count) {
			this.count = count;
			return this;
		}

		public Builder setShowCamera(boolean showCamera) {
			return this;
		}

		public Builder setShowGif(boolean showGif) {
			this.showGif = showGif;
			return this;
		}

		public Builder setPreviewEnabled(boolean previewEnabled) {
			return this;
		}

		public void start(Activity activity, int requestCode) {
			Intent intent = new Intent(activity, PhotoPickerActivity.class);
			intent.putExtra(EXTRA_MAX_COUNT, count);
			intent.putExtra(EXTRA_SHOW_GIF, showGif);
			activity.startActivityForResult(intent, requestCode);
		}
	}
}
