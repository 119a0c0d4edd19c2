/*
 * Builds the four tabbed pages of the main screen (modes, options, list and actions) and wires
 * their buttons to listener objects. It also starts batch operations such as converting, joining
 * and processing on new background threads behind the shared progress dialog. Each page's root
 * view is stored in optionMap under its optionNames key, so refreshLabels, setBitmap and
 * invalidateList find nothing until createPageView has built that page. The static helpers take
 * the page as self and gate work on permissions and a non-empty path list. Crop dialogs load their
 * bitmap through runWithProgress and register with the activity's dialogQueue together with a
 * state saver.
 */
package app.ui;

import static app.log.Log.logException;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.theartofdev.edmodo.cropper.CropImageView;

import org.belvavan.imagesizereducer.MainActivity;
import org.belvavan.imagesizereducer.R;

import app.event.EventListener;
import app.helpers.ImageUtils;
import app.log.Log;
import app.main.DialogHolder;
import app.main.ImageItem;
import app.main.ImagePathList;
import app.main.StorageUtils;
import app.task.FileUtils;
import app.task.Task;
import memory.AppState;

public final class ImageActionsPage extends OptionHolder {
	static final Object lock = new Object();
	public final MainActivity activity;
	/**
	 * Taken from activity.state once in the constructor; other methods read activity.state
	 * directly, and both refer to the same object unless the activity replaces its state.
	 */
	AppState appState;
	/**
	 * These labels appear in both the options-page list and the modes-page list.
	 */
	private String stripExifLabel = "Strip EXIF etc from JPG.";
	private String resizeLabel = "Resize (change resolution)";
	private String squareLabel = "Make Square, auto fit for DP (WhatsApp etc)";

	/**
	 * A value of -1 means nothing is selected. Both indexes are passed to the path and option
	 * adapters' select each time those pages are built.
	 */
	public int selectedIndex = -1;
	public int lastSelectedIndex = -1;

	public ImageActionsPage(MainActivity activity) {
		this.activity = activity;
		this.appState = this.activity.state;
	}

	/**
	 * Wires the delete, view and share buttons for one file inside rootView. It schedules the
	 * thumbnail load 100 ms later on the image view's message queue instead of running it now.
	 */
	public static void bindPreviewControls(final Activity activity,
										   final String path, View rootView, Runnable afterDeleteAction) {
		Button b = rootView.findViewById(R.id.btnShowSaveDialog);
		b.setOnClickListener(new DeleteFileClickListener(activity, path, afterDeleteAction));

		// Under scoped storage the delete button is hidden, although its listener has already been
		// set.
		if (MainActivity.scopedStorage) {
			b.setVisibility(View.GONE);
		}

		b = rootView.findViewById(R.id.btnViewFile);
		b.setOnClickListener(new ViewFileClickListener(activity, path));

		b = rootView.findViewById(R.id.btnShare);
		b.setOnClickListener(new ShareClickListener(activity, path));

		TextView detailsView = rootView.findViewById(R.id.txtDetails);
		ImageView imageView = rootView.findViewById(R.id.imageView);

		imageView.postDelayed(new ThumbnailLoadRunnable(activity, rootView, detailsView, imageView, path), 100L);
	}

	/**
	 * The progress dialog is shown, with a stop listener, before the AppendRunnable starts on its
	 * own thread. The vertical flag is passed through unchanged to choose the join direction.
	 */
	static void startJoinTask(ImageActionsPage self, ImagePathList list, boolean vertical) {

		if (!self.activity.checkPermissions())
			return;

		if (!self.checkHasImages(list)) {
			return;
		}

		self.activity.progressDialog.show(
				self.activity, new StopJoinClickListener(self));

		AppendRunnable bgWorker = new AppendRunnable(self, list, vertical);

		try {

			Thread bgThread = new Thread(bgWorker);

			bgThread.start();

		} catch (Exception e) {

			logException(e);

		}

	}

	/**
	 * Only permissions are checked here, not whether the list is empty. The input dialog runnable
	 * is posted to the UI thread with a KbInputCallback that holds the paths.
	 */
	static void showKbSizeDialog(ImageActionsPage self, ImagePathList paths) {

		if (self.activity.checkPermissions()) {
			KbInputCallback listener = new KbInputCallback(self, paths);

			KbInputDialogRunnable dialog = new KbInputDialogRunnable(self,
					listener);

			self.activity.runOnUiThread(dialog);
		}

		return;
	}

	/**
	 * Builds the resize dialog. The percent checkbox toggles the unit-type layout together with
	 * the exact-size checkbox, and the crop button hands both checkboxes, the dialog view and the
	 * paths to ResizeApplyListener.
	 */
	static void showResizeDialog(ImageActionsPage self, ImagePathList imagePaths) {

		if (!self.checkHasImages(imagePaths)) {
			return;
		}

		try {

			AlertDialog.Builder builder = new AlertDialog.Builder(self.activity);

			LayoutInflater inflater = self.activity.getLayoutInflater();

			View rootView;

			rootView = inflater.inflate(R.layout.dialog_resize_checkbox, null);

			// The Close button only dismisses the dialog. Applying the change is left to the
			// in-layout button wired below.
			builder.setView(rootView).setPositiveButton("Close", new DismissListener());

			AlertDialog dialog = builder.create();

			View unitTypeLayout = rootView
					.findViewById(R.id.unittypeViewLayout);

			Button button = rootView.findViewById(R.id.cropBtn);
			CheckBox exactSizeBox = rootView
					.findViewById(R.id.chkSmallerImage);
			CheckBox percentBox = rootView
					.findViewById(R.id.chkSomething);

			percentBox.setOnClickListener(new ToggleVisibilityListener(unitTypeLayout, exactSizeBox));

			button.setOnClickListener(new ResizeApplyListener(self, percentBox, rootView,
					exactSizeBox, imagePaths));

			dialog.show();

		} catch (Exception e) {
			logException(e);
		}
	}

	static void showMetadataDialog(ImageActionsPage self, ImagePathList images) {

		if (!self.activity.checkPermissions()) {
			return;
		}

		// The same boolean array goes to both the multi-choice helper and the listener. It holds
		// one flag per label in the order Exif, Comment, IPTC, ICC, XMP, and every flag starts
		// unchecked.
		String[] itemLabels = {"Exif", "Comment", "IPTC", "ICC", "XMP"};
		boolean[] itemFlags = {false, false, false, false, false};

		MetadataChoiceListener listener = new MetadataChoiceListener(self,
				itemFlags, images);

		ImageUtils.showMultiChoice(self.activity, itemLabels, itemFlags, listener);

	}

	/**
	 * Reuses the text-input dialog runnable with its own title and warning. Unlike the other
	 * helpers it does no permission or list check, and the caller's listener receives the result.
	 */
	static void showExtensionDialog(ImageActionsPage self,
									EventListener listener) {

		String message = "WARNING: If format extension is not supported app fails OR can crash!. Examples are PCX, MNG, PSD etc. Refer to ImageMagick 6 supported formats.";

		PercentInputDialogRunnable dialog = new PercentInputDialogRunnable(self,
				"Enter extension", message, listener);

		self.activity.runOnUiThread(dialog);
	}

	/**
	 * Permissions are checked before checkHasImages, which checks them again before looking at the
	 * list.
	 */
	static void showCommandDialog(ImageActionsPage self, ImagePathList list) {

		if (!self.activity.checkPermissions()) {
			return;
		}

		if (!self.checkHasImages(list)) {
			return;
		}

		CommandInputListener listener = new CommandInputListener(self,
				list);

		String message = "Example: -append i1 i2 i3 o1. It appends image 1, 2, 3 and outputs random named jpg in place of o1. Images iN from 1 to N are same in order as in list. o1 can be replaced by any name with .jpg or encoder supported output format like png, tga etc.";

		PercentInputDialogRunnable dialog = new PercentInputDialogRunnable(self,
				"Enter imagemagick (6.9.3) command without convert.", message, listener);

		self.activity.runOnUiThread(dialog);
	}

	/**
	 * Permissions are checked inside checkHasImages. The chosen extension is handed to
	 * ConvertFilesRunnable, which runs on a new thread after the progress dialog with a stop
	 * prompt is shown.
	 */
	static void startProcessing(final ImageActionsPage self,
							    ImagePathList pathList, String extension) {

		if (!self.checkHasImages(pathList)) {
			return;
		}

		self.activity.progressDialog.show(
				self.activity, new StopTaskPromptClickListener(self));

		ConvertFilesRunnable task = new ConvertFilesRunnable(self,
				pathList, extension);

		try {

			Thread bgThread = new Thread(task);

			bgThread.start();

		} catch (Exception e) {
			logException(e);
		}
	}

	/**
	 * Returns false when permissions are missing. It prepares the temp directories before
	 * counting, so they are set up even when the list turns out empty and the user gets the
	 * nothing-to-process alert.
	 */
	private boolean checkHasImages(ImagePathList list) {
		if (!this.activity.checkPermissions()) {
			return false;
		}

		StorageUtils
				.prepareTempDirs(this.activity.state);

		int count = list.size();

		if (count < 1) {

			ImageUtils.showAlert(
					this.activity,
					null,
					"There is nothing to process. Add some images first!",
					"OK");

			return false;

		}

		return true;
	}

	/**
	 * The preview edge starts as the smaller side of the image view, then is capped by the image
	 * width, the image height and 512. For example, a view of 800x600 and an image of 4000x300
	 * give 600, then stay 600, then drop to 300, and stay 300.
	 */
	public static void loadPreview(Activity activity, TextView textPreview,
								   final ImageView imgPreview, String imagePath) {
		int width = imgPreview.getWidth();
		int height = imgPreview.getHeight();
		int maxSize = width > height ? height : width;
		// Slots hold width, height and file size, and the same array is shared with both runnables
		// below.
		int[] dimensions = new int[3];

		try {

			BitmapFactory.Options opts = ImageUtils.readImageBounds(imagePath);

			dimensions[0] = opts.outWidth;

			dimensions[1] = opts.outHeight;

			dimensions[2] = (int) FileUtils.getFileSize(imagePath);

			if (maxSize > dimensions[0])
				maxSize = dimensions[0];

			if (maxSize > dimensions[1])
				maxSize = dimensions[1];

			if (maxSize > 512)
				maxSize = 512;

			// The Glide thumbnail runnable runs under a progress message that shows the path and
			// the chosen square size.
			ImageUtils.runWithProgress(activity,
					"Loading...",
					"Loading:\n" + imagePath + "\n\npreview at max resolution " + maxSize + "x" + maxSize,
					null,
					new ThumbnailGlideRunnable(imagePath, maxSize, dimensions, activity, imgPreview));

			// The info text is posted to the UI thread with the same dimensions array filled
			// above.
			activity.runOnUiThread(
					new InfoTextRunnable(dimensions, textPreview, imgPreview, imagePath, activity));

		} catch (Exception e) {
			logException(e);
		}

	}

	/**
	 * The shared path adapter is cleared every time this page is built, then reattached and given
	 * the stored selection indexes.
	 */
	private void setupListPage(final View rootView) {

		Button btn2 = rootView.findViewById(R.id.btnFilePicker);

		Button fmtBtn = rootView.findViewById(R.id.btnFormat);

		// Below API 23 the bulk-rename text is hidden. A failed lookup is only logged so page
		// setup carries on.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			try {
				TextView tv = rootView
						.findViewById(R.id.txtBulkRenameList);
				tv.setVisibility(View.GONE);
			} catch (Exception e) {
				logException(e);
			}

		}

		btn2.setOnClickListener(new PickerClickListener(this, rootView));
		fmtBtn.setOnClickListener(new FormatClickListener(this));

		ListView lv = rootView.findViewById(R.id.listPaths);

		this.activity.getPathAdapter().clear();

		lv.setAdapter(this.activity.getPathAdapter());

		this.activity.getPathAdapter().select(this.selectedIndex,this.lastSelectedIndex);

		if (MainActivity.scopedStorage) {
			TextView tv2 = rootView.findViewById(R.id.txtInfo);

			tv2.setText("Share multiple images from Files file manager to add here at once. WARNING: file managers, apps sharing direct path will NOT work from Android 10.");
		}

		lv.setOnItemLongClickListener(new PathLongClickListener(this));

		btn2 = rootView.findViewById(R.id.btnToFmt);

		btn2.setOnClickListener(new TargetFormatClickListener(this, btn2));

		// The button caption shows the last target format saved under LAST_FMT.
		String last_fmt = (String) this.activity.state.settings.getPref("",
				"LAST_FMT");

		btn2.setText("To: " + last_fmt);

		showSaveToLabel((TextView) rootView
				.findViewById(R.id.txtVersionInfo));
	}

	/**
	 * The battery optimization button and the debug text are shown only from API 23. Below that,
	 * both are hidden and no listener is attached.
	 */
	private void setupActionsPage(View rootView) {

		Button btn2 = rootView.findViewById(R.id.btnCleanTemp);

		btn2.setOnClickListener(new CleanTempClickListener(this));

		btn2 = rootView.findViewById(R.id.btnBatteryOptimization);

		if (Build.VERSION.SDK_INT < 23) {
			btn2.setVisibility(View.GONE);

			TextView tv2 = rootView.findViewById(R.id.txtDebug);

			tv2.setVisibility(View.GONE);
		} else {
			btn2.setOnClickListener(new BatteryOptimizationClickListener(this));
		}

		btn2 = rootView.findViewById(R.id.btnHelp);

		btn2.setOnClickListener(new ActionClickListener(this));
	}

	private void setupOptionsPage(View rootView) {

		Button btn2 = rootView.findViewById(R.id.btnSetOptions);
		Button viewBtn = rootView.findViewById(R.id.btnViewList);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			try {
				TextView tv = rootView
						.findViewById(R.id.txtBulkRenameList2);
				tv.setVisibility(View.GONE);
			} catch (Exception e) {
				logException(e);
			}

		}

		// Under scoped storage the source button gets HideLabelClickListener. Otherwise it offers
		// four sources: two galleries, the file manager and a folder.
		if (MainActivity.scopedStorage) { //scoped storage
			btn2.setOnClickListener(new HideLabelClickListener(this, rootView));
		} else {
			final String[] items = new String[]{"Inbuilt gallery", "Inbuilt gallery new", "File manager", "Add folder"};
			btn2.setOnClickListener(new SourceChoiceClickListener(this, rootView, items));
		}

		// This list is handed to the options menu listener with mode 0, while the modes page uses
		// mode 1 with its own list.
		final String[] options = {"Custom KB", "convert to % of original", stripExifLabel, resizeLabel, "Join all vertically (High RAM devices only)", "Join all horizontally (High RAM devices only)", "Command (Advanced users only, Experimental!)"};

		this.activity.setInteractive(false);

		viewBtn.setOnClickListener(new OptionsMenuClickListener(this, options, 0));

		ListView lv = rootView.findViewById(R.id.listItems);

		// As on the list page, the shared options adapter is cleared before it is attached and
		// reselected.
		this.activity.getOptionsAdapter().clear();

		lv.setAdapter(this.activity.getOptionsAdapter());

		this.activity.getOptionsAdapter().select(this.selectedIndex,this.lastSelectedIndex);

		if (MainActivity.scopedStorage) {
			TextView tv2 = rootView.findViewById(R.id.txtInfoOpt);

			tv2.setText("Share multiple images from Files file manager to add here at once. WARNING: file managers, apps sharing direct path will NOT work from Android 10.");
		}

		lv.setOnItemLongClickListener(new OptionsLongClickListener(this));

		showSaveToLabel((TextView) rootView
				.findViewById(R.id.txtVersionInfoOpt));
	}

	/**
	 * Under scoped storage the label shows the path of the saved SAF URI, or N/A when none is
	 * stored. Otherwise it shows a fixed internal location.
	 */
	private void showSaveToLabel(TextView versionInfoTextView) {
		String str;

		if (MainActivity.scopedStorage) {
			Uri uri = this.activity.state.settings
					.getSafUri();

			str = "N/A";

			if (uri != null) {
				StringBuilder sb = new StringBuilder();
				sb.append("SaveTo: ");

				sb.append(uri.getPath());

				str = sb.toString();

			}
		} else {
			str = "SaveTo: InternalStorage/app_data/ImageSizeReducer";
		}

		versionInfoTextView.setText(str);
	}

	/**
	 * Builds the modes page. Start, mode options and help each get their own listener, and the
	 * banner ad loads into this page's view.
	 */
	private void setupModesPage(View rootView) {

		TextView saveToLabel = rootView.findViewById(R.id.txtVersionInfo2);

		showSaveToLabel(saveToLabel);

		rootView.findViewById(R.id.btnStart).setOnClickListener(
				new StartClickListener(this));

		ImageView previewImageView = rootView.findViewById(R.id.imgPreview);

		String[] options = {"Custom KB", "Reduce to % of original", "Reduce to KB/MB", "Crop + KB", "Crop",
				this.stripExifLabel,
				this.resizeLabel,
				this.squareLabel};

		Button btn2 = rootView.findViewById(R.id.btnModeOptions);

		btn2.setOnClickListener(new OptionsMenuClickListener(this, options, 1));

		Button helpBtn = rootView.findViewById(R.id.btnHelp);

		helpBtn.setOnClickListener(new RefreshClickListener(this));

		this.activity.adManager.loadBanner(rootView, R.id.bannerAdVeiw, MainActivity.testDeviceIds);
	}

	/**
	 * Pages are looked up with the same optionNames index createPageView used to store them: 0 is
	 * modes, 1 is options and 2 is the list page.
	 */
	public final View getListPageView() {
		return (View) this.optionMap.get(optionNames[2]);
	}

	public final View getOptionsPageView() {
		return (View) this.optionMap.get(optionNames[1]);
	}

	public final View getModePageView() {
		return (View) this.optionMap.get(optionNames[0]);
	}

	/**
	 * Updates the save-to label on every page that has been built and skips the rest. One
	 * exception is logged and stops the remaining updates.
	 */
	public final void refreshLabels() {

			try {

				View rootView = this.getModePageView();

				if (rootView != null) {
					showSaveToLabel((TextView) rootView
							.findViewById(R.id.txtVersionInfo2));
				}

				rootView = this.getOptionsPageView();

				if (rootView != null) {
					showSaveToLabel((TextView) rootView
							.findViewById(R.id.txtVersionInfoOpt));
				}

				rootView = this.getListPageView();

				if (rootView != null) {
					showSaveToLabel((TextView) rootView
							.findViewById(R.id.txtVersionInfo));
				}
			} catch (Exception e) {
				logException(e);
			}

			return;

	}

	/**
	 * Posts UiRefreshTask in mode 1, which looks up the ListView with this id under rootView on
	 * the UI thread and invalidates it. A null root is ignored.
	 */
	public final void invalidateList(int id, View rootView) {
		if (rootView == null) {
			return;
		}

		this.activity.runOnUiThread(new UiRefreshTask(this, id, 1, rootView));
	}

	/**
	 * Inflates the layout for positions 0 to 3 and stores the view in optionMap before running
	 * that page's setup. Any other position stores nothing and returns null.
	 */
	public final View createPageView(TabFragment container,
										 ViewGroup collection, int position) {

		View rootView = null;

		try {

			String key = optionNames[position];

			LayoutInflater inflater = this.activity.getLayoutInflater();

			if (position == 0) {

				rootView = inflater.inflate(R.layout.activity_main, collection, false);

				optionMap.put(key, rootView);

				this.setupModesPage(rootView);

			} else if (position == 1) {

				rootView = inflater.inflate(R.layout.options, collection, false);

				optionMap.put(key, rootView);

				this.setupOptionsPage(rootView);

			} else if (position == 2) {

				rootView = inflater.inflate(R.layout.list_page, collection, false);

				optionMap.put(key, rootView);

				this.setupListPage(rootView);

			} else if (position == 3) {

				rootView = inflater.inflate(R.layout.actions_page, collection,
						false);

				optionMap.put(key, rootView);

				this.setupActionsPage(rootView);

			}

			// When the created page is the tab saved in appState.currentTab, the pager scrolls
			// smoothly to it.
			if (position == this.appState.currentTab) {
				container.viewPager
						.setCurrentItem(position, true);

			}

			// Runs for every created page, not only the current tab.
			activity.notifyPageChanged(position);

		} catch (Exception e) {
			logException(e);
		}

		return rootView;
	}

	/**
	 * A null path is ignored. When the activity is paused the task runs right away on the
	 * caller's thread instead of being posted, so it is not lost while no handler is resumed.
	 */
	public final void startConvertJob(String path, String info) {
		if (path == null)
			return;

		try {
			Task task = null;

			// setting decides whether the new image opens in an activity or in a dialog
			int opCode = (Integer) this.activity.state.settings.getPref(
					0, "I_NEWIMAGE_IN_ACTIVITY");

			// A value of 1 opens the new image in an activity. Any other value falls to the
			// dialog.
			switch (opCode) {

				case 1:

					task = new NewImageActivityTask(this, path, info);

					break;
				default:

					task = new NewImageDialogTask(this, path, info);

			}

			if (this.activity.isResumed) {

				this.activity.uiHandler.post(task);

			} else {

				task.run();

			}

		} catch (Exception e) {
			logException(e);
		}
	}

	/**
	 * Shows the result of a job with preview, view, share and delete controls. It is not
	 * cancelable, so the Close button or code must dismiss it, and PreviewDismissListener runs on
	 * dismissal.
	 */
	public final void showNewImageDialog(String path, String info) {

		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					this.activity);

			View rootView = this.activity.getLayoutInflater().inflate(
					R.layout.dialog_reducejpg, null);

			builder.setView(rootView).setPositiveButton("Close", new NoOpDialogListener()).setOnDismissListener(new PreviewDismissListener(this)).setCancelable(false);

			AlertDialog dialog = builder.create();

			// No after-delete action is passed, so deleting from this dialog triggers nothing
			// further here.
			ImageActionsPage.bindPreviewControls(
					this.activity, path, rootView, null);

			// The dialog queue keeps the path and info so the dialog can be restored, for
			// example after recreation.
			this.activity.dialogQueue.add(new DialogHolder(dialog, new DialogStateSaver(path, info)));

			dialog.show();

		} catch (Exception e) {
			logException(e);
		}

		return;
	}

	/**
	 * Logs the call with the current time and returns quietly if the modes page is not built yet.
	 * The actual preview load runs 100 ms later through the image view's queue.
	 */
	public final void setBitmap(String imagePath) {
		try {
			Log.logWithTag(null, "set_bitmap: " + imagePath + ", ms: " + System.currentTimeMillis());

			View rootView = this.getModePageView();

			if (rootView == null) {
				return;
			}

			ImageView previewImageView = rootView.findViewById(R.id.imgPreview);

			previewImageView.postDelayed(new PreviewLoadRunnable(this, rootView, previewImageView, imagePath), 100L);

		} catch (Exception e) {
			logException(e);
		}
	}

	public final void startBatchJob(ImagePathList pathList,
										int action, String selection, String identifier) {

		if (!this.checkHasImages(pathList)) {
			return;
		}

		// The count is taken on this thread before the worker starts and is passed to it.
		int itemCount = pathList.size();

		// Action 0 means no operation was chosen. The user gets an alert and no progress dialog or
		// thread is started.
		if (action == 0) {

			ImageUtils.showAlert(
					this.activity,
					null,
					"No method selected!, please select operation to perform.",
					"OK");

			return;

		}

		this.activity.progressDialog.show(
				this.activity, new StopBatchJobClickListener(this));

		ProcessFilesRunnable task = new ProcessFilesRunnable(this, pathList, action,
				selection, identifier, itemCount);

		try {

			Thread bgThread = new Thread(task);

			bgThread.start();

		} catch (Exception e) {

			logException(e);

		}
	}

	/**
	 * Opens a crop dialog for the first image of the active pile only, and does nothing when the
	 * pile is empty.
	 */
	public final void openCropDialog() {
		try {
			this.activity.setInteractive(true);

			ImagePathList pathList = this.appState.getActivePile();

			if (pathList.size() < 1) {
				return;
			}

			final String imagePath = ((ImageItem) pathList.get(0))
					.getPath();

			// A one-slot holder lets CropConfirmListener, which is built before the crop view is
			// looked up, read that view later when OK is pressed.
			Object[] cropViewHolder = new Object[1];

			// The same array goes to BitmapLoadTask, which passes it to decodeScaled, and to
			// CropConfirmListener, which reads slots 0 and 1 as the crop width and height.
			final int[] imageDimensions = new int[3];

			AlertDialog.Builder builder = new AlertDialog.Builder(
					this.activity);

			View rootView = this.activity.getLayoutInflater().inflate(
					R.layout.dialog_resize_crop, null);

			builder.setView(rootView).setPositiveButton("OK", new CropConfirmListener(this, cropViewHolder, imagePath, imageDimensions)).setNegativeButton("Cancel", new EmptyDialogListener()).setCancelable(false).setOnDismissListener(new CropViewDismissListener());

			AlertDialog dialog = builder.create();

			CropImageView cropView = rootView.findViewById(R.id.CropImageView);

			// Must be filled before the dialog is shown, or OK reports that the crop is not ready.
			cropViewHolder[0] = cropView;

			ImageUtils.runWithProgress(this.activity, "Loading", "Loading image for crop",
					null, new BitmapLoadTask(this, imagePath, imageDimensions, cropView));

			this.activity.dialogQueue.add(new DialogHolder(dialog, new CropStateSaver()));

			dialog.show();

		} catch (Exception e) {

			logException(e);

		}
	}

	/**
	 * A variant of the crop dialog whose in-layout OK button saves through KbSaveClickListener.
	 * The dialog's own button only closes it, and the image loads through LoadThumbnailRunnable
	 * instead of BitmapLoadTask.
	 */
	public final void openCropDialogWithButton() {
		try {
			this.activity.setInteractive(true);

			ImagePathList imagePaths = this.appState.getActivePile();

			if (imagePaths.size() < 1) {
				return;
			}

			final String imagePath = ((ImageItem) imagePaths.get(0))
					.getPath();

			Object[] cropViewHolder = new Object[1];

			final int[] imageDimensions = new int[3];

			AlertDialog.Builder builder = new AlertDialog.Builder(
					this.activity);

			View layout = this.activity.getLayoutInflater().inflate(
					R.layout.dialog_resize_crop2, null);

			builder.setView(layout).setPositiveButton("Close", new DismissButtonListener()).setCancelable(false).setOnDismissListener(new CropDismissListener());

			AlertDialog dialog = builder.create();

			CropImageView cropView = layout.findViewById(R.id.CropImageView2);

			cropViewHolder[0] = cropView;

			Button btn = layout.findViewById(R.id.btnOK);

			btn.setOnClickListener(new KbSaveClickListener(this, cropViewHolder, layout, imagePath, imageDimensions));

			ImageUtils.runWithProgress(this.activity, "Loading", "Loading image for crop",
					null, new LoadThumbnailRunnable(this, imagePath, imageDimensions, cropView));

			this.activity.dialogQueue.add(new DialogHolder(dialog, new KbDialogStateSaver()));

			dialog.show();

		} catch (Exception e) {

			logException(e);

		}
	}
}
