/*
 * Accepts a file name when its lowercase form ends with one of the first 83 entries of
 * StorageUtils.IMAGE_EXTENSIONS; the directory is not consulted.
 */
package app.task;

import java.io.File;
import java.io.FilenameFilter;

import app.main.StorageUtils;

/* ====================================================================== */
public final class ImageFileFilter implements FilenameFilter {
/* ====================================================================== */

    public ImageFileFilter(String[] extensions) {

	}

	
	public final boolean accept(File dir, String name) {
		name = name.toLowerCase();
		
		for (int i = 0; i < 83; i ++) {
			if (name.endsWith(StorageUtils.IMAGE_EXTENSIONS[i])) return true;
		}
		
		return false;
	}
}
