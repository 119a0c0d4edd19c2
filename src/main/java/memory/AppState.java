/*
 * Holds the app's shared runtime state: the image reducer with its three image lists, progress and
 * I/O helpers, settings, counters and flags. serializeState writes the three lists into a JSON
 * string. SavedEntries.parseState reads that string back, and mergeState appends the parsed lists
 * onto the reducer's. getActivePile picks one list according to activePileId.
 */
package memory;

import android.content.Context;
import android.net.Uri;

import org.belvavan.imagesizereducer.ImageReducer;

import app.log.Log;
import app.main.ActivityTaskRunner;
import app.main.AppSettings;
import app.main.StorageUtils;
import app.main.ImageItem;
import app.main.ImagePathList;
import app.json.JsonRecord;

public final class AppState {

	public boolean cancelled = false;
	public Context context;
	public boolean finished = false;
	public final ImageReducer reducer = new ImageReducer();
	public final MemoryMonitor memory;
	public int processedCount = 0;
	public final ActivityTaskRunner progress = new ActivityTaskRunner();
	/**
	 * This depends on progress being set first, which holds because field initializers run in
	 * declaration order.
	 */
	public final IoHelper ioHelper = new IoHelper(progress);
	public String stateKey;
	/**
	 * In getActivePile, 1, 2 and 3 select heicFiles, processedFiles and resultFiles; any other
	 * value falls back to heicFiles.
	 */
	public int activePileId = 1;
	public int totalCount = 0;
	public AppSettings settings;
	/** Write access to storage, set once the permission is granted. */
	public boolean hasWriteAccess = false;
	public String currentPath;
	public int currentTab = 0;

	public AppState(Context context) {
		this.context = context;
		this.settings = new AppSettings(context);
		Log.logWithTag(null, "SharedObjects created");
		this.memory = new MemoryMonitor(context);
	}

	public final Uri resolveOutputUri(Uri inputUri, String targetFormat) {
		// Delegates to StorageUtils, passing the input URI, the target format and false as the
		// last argument.
		return StorageUtils.createDocumentUri(context, targetFormat, inputUri, false);
	}

	public final String serializeState() {

		new ImagePathList();
		new ImagePathList();
		new ImagePathList();

		ImagePathList heicFiles = this.reducer.heicFiles;
		ImagePathList processedFiles = this.reducer.processedFiles;
		ImagePathList resultFiles = this.reducer.resultFiles;


		// Each list is stored as a count key plus one indexed key per item. For example, two heic
		// items give max_st=2, st_0 and st_1, and SavedEntries reads these same keys.
		JsonRecord json = new JsonRecord();
		try {
			int size = heicFiles.size();
			json.putInt(size, "max_st");
			for (int i = 0; i < size; i++) {
				ImageItem imageItem = (ImageItem) heicFiles.get(i);
				json.putString(imageItem.serialize(), "st_" + i);
			}
			int size2 = processedFiles.size();
			json.putInt(size2, "max_b");
			for (int i2 = 0; i2 < size2; i2++) {
				ImageItem imageItem2 = (ImageItem) processedFiles.get(i2);
				json.putString(imageItem2.serialize(), "b_" + i2);
			}
			int size3 = resultFiles.size();
			json.putInt(size3, "max_c");
			for (int i3 = 0; i3 < size3; i3++) {
				ImageItem imageItem3 = (ImageItem) resultFiles.get(i3);
				json.putString(imageItem3.serialize(), "c_" + i3);
			}


		} catch (Exception e) {
			// A failure stops serialization, but the keys already written are still returned.
			Log.logException(e);
		}


		return json.toString();


	}

	public final ImagePathList getActivePile() {
		int pileId = this.activePileId;
		if (pileId == 1) {
			int count = reducer.heicFiles.size();
			// When there is more than one item, only the last is kept: a list of three becomes
			// just its third item. This changes the reducer's own list.
			if (count > 1) {
				ImageItem lastItem = (ImageItem) reducer.heicFiles.get(count - 1);
				reducer.heicFiles.clear();
				reducer.heicFiles.add(lastItem);
			}
			return reducer.heicFiles;
		}
		if (pileId == 2) return reducer.processedFiles;
		if (pileId == 3) return reducer.resultFiles;

		return reducer.heicFiles;
	}

	public final void mergeState(SavedEntries entries) {

		// Appends without clearing or removing duplicates, so merging the same entries twice
		// doubles each list.
		int size = entries.primaryList.size();
		for (int i = 0; i < size; i++) {
			reducer.heicFiles.add((ImageItem)entries.primaryList.get(i));
		}

		int size2 = entries.secondaryList.size();
		for (int i2 = 0; i2 < size2; i2++) {
			reducer.processedFiles.add((ImageItem)entries.secondaryList.get(i2));
		}
		int size3 =entries.tertiaryList.size();
		for (int i3 = 0; i3 < size3; i3++) {
			reducer.resultFiles.add((ImageItem)entries.tertiaryList.get(i3));

		}
	}
}
