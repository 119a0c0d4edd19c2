/*
 * Keeps one reusable progress dialog for background jobs. show builds it on first use and shows it
 * with a cancel listener, while updateProgress changes the bar, title and detail text. A progress
 * of exactly 1000 dismisses it and drops the dialog and all cached views, so the next show builds
 * a fresh one. Once cancelled is true, other updates are ignored until show resets it.
 */
package app.ui;

import static app.log.Log.logException;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.belvavan.imagesizereducer.MainActivity;
import org.belvavan.imagesizereducer.R;

//holds UI progress dialog
public final class ProgressDialogHelper {

	public boolean cancelled = false;

	private ProgressBar progressBar;

	private AlertDialog dialog;

	private Button cancelButton;

	private TextView detailView;

	private TextView titleView;

	private View.OnClickListener cancelListener;

	/**
	 * Looks up any still-null view in the dialog's content and returns true only when the dialog
	 * and all four views exist. A cancel button found here also gets the current listener.
	 */
	private boolean ensureViews() {
		if (this.dialog == null)
			return false;

		try {

			if (this.cancelButton == null) {

				this.cancelButton = this.dialog
						.findViewById(R.id.btnDialogCancel);

				if (this.cancelButton != null) {

					this.cancelButton.setOnClickListener(this.cancelListener);
				}
			}

			if (this.progressBar == null) {

				this.progressBar = this.dialog
						.findViewById(R.id.pdbProgress);

			}

			if (this.detailView == null) {

				this.detailView = this.dialog
						.findViewById(R.id.txtDetail);

			}

			if (this.titleView == null) {

				this.titleView = this.dialog
						.findViewById(R.id.txtTitle);

			}
		} catch (Exception e) {
			logException(e);
		}

		return (this.dialog != null && this.cancelButton != null
				&& this.progressBar != null && this.detailView != null && this.titleView != null);
	}

	public final void updateProgress(float progress, String title,
									 String detail) {

		// The value 1000 closes the dialog and is checked before cancelled, so a dismiss still
		// works after cancelling.
		if (progress == 1000) {

			try {

				if (dialog != null && dialog.isShowing()) {
					this.dialog.dismiss();
				}

			} catch (Exception e) {
				logException(e);
			}

			this.dialog = null;

			this.cancelButton = null;

			this.progressBar = null;

			this.detailView = null;

			this.titleView = null;

			return;

		}

		if (this.cancelled) {
			return;
		}

		if (!this.ensureViews()) {
			return;
		}

		try {

			if (progress >= 0) {

				// The value is multiplied by 100, so 0.42 sets the bar to 42. Negative values
				// leave the bar unchanged.
				this.progressBar.setProgress((int) (progress * 100));

			}

			if (title != null) {
				this.titleView.setText(title);
			}

			if (detail != null) {
				this.detailView.setText(detail);
			}

		} catch (Exception e) {
			logException(e);
		}

	}

	public final void show(MainActivity activity, View.OnClickListener listener) {

		try {

			this.cancelled = false;

			this.cancelListener = listener;

			if (this.dialog == null) {

				AlertDialog.Builder builder = new AlertDialog.Builder(activity);

				LayoutInflater inflater = activity.getLayoutInflater();

				builder.setCancelable(false);

				View rootView = inflater.inflate(R.layout.dialog_progressbar,
						null);

				builder.setView(rootView);

				this.cancelButton = rootView.findViewById(R.id.btnDialogCancel);

				this.cancelButton.setOnClickListener(this.cancelListener);

				this.progressBar = rootView.findViewById(R.id.pdbProgress);

				this.detailView = rootView.findViewById(R.id.txtDetail);

				this.titleView = rootView.findViewById(R.id.txtTitle);

				this.dialog = builder.create();

			}

			this.ensureViews();

			this.dialog.show();

		} catch (Exception e) {
			logException(e);
		}

	}
}
