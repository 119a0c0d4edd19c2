// Stand-in for the NoNonsense file picker's FilePickerFragment: lists a folder; isItemVisible(File) decides what is shown, mode is MODE_FILE or MODE_DIR.
package com.nononsenseapps.filepicker;

import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Arguments: "KEY_START_PATH", "KEY_MODE", "KEY_ALLOW_MULTIPLE" ("KEY_ALLOW_DIR_CREATE" is not
 * offered). Row 0 ".." goes up, a folder row opens it. Mode 0: a file tap returns it when single,
 * else checks it and "OK" returns the checked files. Mode 1: "OK" returns the open folder.
 */
public class FilePickerFragment extends Fragment {
	public static final int MODE_FILE = 0;
	public static final int MODE_DIR = 1;
	public static final int MODE_FILE_AND_DIR = 2;

	protected int mode;
	private boolean multiple;
	private File dir;
	private final ArrayList<File> files = new ArrayList<File>();
	private ArrayAdapter<String> adapter;
	private ListView listView;
	private TextView pathView;

	public FilePickerFragment() {
	}

	/** Whether the file or folder is listed: folders always, files unless in folder mode. */
	protected boolean isItemVisible(File file) {
		return file.isDirectory() || mode != MODE_DIR;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments() == null ? new Bundle() : getArguments();
		mode = args.getInt("KEY_MODE", MODE_FILE);
		multiple = mode == MODE_FILE && args.getBoolean("KEY_ALLOW_MULTIPLE", false);
		String start = args.getString("KEY_START_PATH");
		dir = start == null ? Environment.getExternalStorageDirectory() : new File(start);

		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		pathView = new TextView(getActivity());
		layout.addView(pathView);
		listView = new ListView(getActivity());
		int row = android.R.layout.simple_list_item_1;
		if (mode == MODE_FILE) {
			listView.setChoiceMode(multiple ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
			row = multiple ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_single_choice;
		}
		adapter = new ArrayAdapter<String>(getActivity(), row, new ArrayList<String>());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				File f = files.get(position);
				if (f == null) {
					return;
				}
				if (f.isDirectory()) {
					load(f);
				} else if (!multiple) {
					ArrayList<File> picked = new ArrayList<File>();
					picked.add(f);
					((AbstractFilePickerActivity<?>) getActivity()).onPicked(picked);
				}
			}
		});
		layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		Button ok = new Button(getActivity());
		ok.setText("OK");
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ArrayList<File> picked = new ArrayList<File>();
				if (mode == MODE_DIR) {
					picked.add(dir);
				} else {
					SparseBooleanArray checked = listView.getCheckedItemPositions();
					for (int i = 1; i < files.size(); i++) {
						if (checked != null && checked.get(i) && !files.get(i).isDirectory()) {
							picked.add(files.get(i));
						}
					}
				}
				if (!picked.isEmpty()) {
					((AbstractFilePickerActivity<?>) getActivity()).onPicked(picked);
				}
			}
		});
		layout.addView(ok);
		load(dir);
		return layout;
	}

	// Lists folders first, then files, each sorted by name; row 0 is the parent folder.
	private void load(File folder) {
		dir = folder;
		pathView.setText(folder.getAbsolutePath());
		files.clear();
		files.add(folder.getParentFile());
		File[] list = folder.listFiles();
		ArrayList<File> dirs = new ArrayList<File>();
		ArrayList<File> plain = new ArrayList<File>();
		if (list != null) {
			Arrays.sort(list);
			for (File f : list) {
				if (isItemVisible(f)) {
					(f.isDirectory() ? dirs : plain).add(f);
				}
			}
		}
		files.addAll(dirs);
		files.addAll(plain);
		listView.clearChoices();
		adapter.clear();
		adapter.add("..");
		for (int i = 1; i < files.size(); i++) {
			File f = files.get(i);
			adapter.add(f.isDirectory() ? f.getName() + "/" : f.getName());
		}
	}
}
