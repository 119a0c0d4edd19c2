// Stand-in for the NoNonsense file picker's AbstractFilePickerActivity: hosts the fragment from getFragment and returns the picked files or folder.
package com.nononsenseapps.filepicker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Extras read: "nononsense.intent.START_PATH", "nononsense.intent.MODE" (0 files, 1 folder),
 * "nononsense.intent.ALLOW_CREATE_DIR", Intent.EXTRA_ALLOW_MULTIPLE. Result (RESULT_OK): data is
 * the first picked file or the folder as a file uri; EXTRA_PATHS lists every picked path.
 */
public abstract class AbstractFilePickerActivity<T> extends FragmentActivity {
	public static final String EXTRA_PATHS = "nononsense.intent.PATHS";
	// Not a resource id, so it cannot clash with one; fixed so a restored fragment finds its frame.
	private static final int CONTAINER_ID = 0x00f11e01;

	protected abstract FilePickerFragment getFragment(String startPath, int mode, boolean allowMultiple, boolean allowDirCreate);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout frame = new FrameLayout(this);
		frame.setId(CONTAINER_ID);
		setContentView(frame);
		if (savedInstanceState == null) {
			Intent intent = getIntent();
			FilePickerFragment fragment = getFragment(intent.getStringExtra("nononsense.intent.START_PATH"),
					intent.getIntExtra("nononsense.intent.MODE", 0),
					intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false),
					intent.getBooleanExtra("nononsense.intent.ALLOW_CREATE_DIR", false));
			getSupportFragmentManager().beginTransaction().add(CONTAINER_ID, fragment).commit();
		}
	}

	/** Called by the fragment with what the user picked. */
	public void onPicked(List<File> picked) {
		ArrayList<String> paths = new ArrayList<String>();
		for (File f : picked) {
			paths.add(f.getAbsolutePath());
		}
		Intent data = new Intent();
		data.setData(Uri.fromFile(picked.get(0)));
		data.putStringArrayListExtra(EXTRA_PATHS, paths);
		setResult(RESULT_OK, data);
		finish();
	}
}
