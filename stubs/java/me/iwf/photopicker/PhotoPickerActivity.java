// Stand-in for the photo picker library's picker screen: lists the image files on the device's storage and returns the picked paths.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Locale;

import me.iwf.photopicker.utils.MediaStoreHelper;

/**
 * One row per image path. With a count of 1 a tap returns the image; otherwise rows are checked
 * (up to the count) and "Done" returns them. Back cancels.
 */
public class PhotoPickerActivity extends Activity {
	private static final String[] EXTENSIONS = {".jpg", ".jpeg", ".png", ".webp", ".gif", ".bmp", ".heic", ".heif"};
	private final ArrayList<String> paths = new ArrayList<String>();
	private ListView listView;
	private int maxCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		maxCount = getIntent().getIntExtra(PhotoPicker.EXTRA_MAX_COUNT, 9);
		boolean showGif = getIntent().getBooleanExtra(PhotoPicker.EXTRA_SHOW_GIF, true);
		LinkedHashSet<String> found = new LinkedHashSet<String>();
		queryMediaStore(found);
		// Unlike the library's picker, which lists images from the media store, this stub also
		// walks the storage folders and keeps files by their extension.
		scan(Environment.getExternalStorageDirectory(), found);
		for (String path : found) {
			if (showGif || !path.toLowerCase(Locale.ENGLISH).endsWith(".gif")) {
				paths.add(path);
			}
		}

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		listView = new ListView(this);
		boolean single = maxCount <= 1;
		listView.setChoiceMode(single ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
		// The stub shows a plain text list of paths, where the library's picker shows a grid of
		// thumbnails.
		listView.setAdapter(new ArrayAdapter<String>(this, single ? android.R.layout.simple_list_item_single_choice : android.R.layout.simple_list_item_multiple_choice, paths));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (maxCount <= 1) {
					finishWith();
				} else if (listView.getCheckedItemCount() > maxCount) {
					listView.setItemChecked(position, false);
					Toast.makeText(PhotoPickerActivity.this, "Up to " + maxCount + " images", Toast.LENGTH_SHORT).show();
				}
			}
		});
		layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		Button done = new Button(this);
		done.setText("Done");
		done.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finishWith();
			}
		});
		layout.addView(done, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(layout);
	}

	private void finishWith() {
		ArrayList<String> picked = new ArrayList<String>();
		SparseBooleanArray checked = listView.getCheckedItemPositions();
		for (int i = 0; i < paths.size(); i++) {
			if (checked != null && checked.get(i)) {
				picked.add(paths.get(i));
			}
		}
		if (picked.isEmpty()) {
			return;
		}
		Intent data = new Intent();
		data.putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, picked);
		setResult(RESULT_OK, data);
		finish();
	}

	private void queryMediaStore(LinkedHashSet<String> found) {
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
			while (cursor != null && cursor.moveToNext()) {
				String path = cursor.getString(0);
				if (path != null && (!MediaStoreHelper.M_GREH_check_file_exists || new File(path).exists())) {
					found.add(path);
				}
			}
		} catch (Exception e) {
			// No media access: the storage scan below still lists the files.
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	// Walks the folder tree, skipping hidden folders.
	private static void scan(File dir, LinkedHashSet<String> found) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				if (!f.getName().startsWith(".")) {
					scan(f, found);
				}
			} else {
				String name = f.getName().toLowerCase(Locale.ENGLISH);
				for (String ext : EXTENSIONS) {
					if (name.endsWith(ext)) {
						found.add(f.getAbsolutePath());
						break;
					}
				}
			}
		}
	}
}
