/*
 * Static helpers for streams and files. Most methods catch exceptions, log them and return a
 * fallback value, while copyStream and copyFile use SneakyThrows so I/O exceptions reach the
 * caller unchecked. copyFile builds on copyStream and the two close helpers.
 */
package app.task;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import app.log.Log;
import lombok.SneakyThrows;

/* ====================================================================== */
public final class FileUtils {
/* ====================================================================== */

	public static final int FILE_COPY_SUCCESS 		= 0;
	public static final int FILE_COPY_FAIL_EXISTS 	= 2;

    public static void closeInput (InputStream is) {
    	if (is == null) return;
    	try {
    		is.close();
    	} catch (Exception e) {
			Log.logException(e);
		}
	}
	
	
	
	public static void closeOutput (OutputStream os) {
		if (os == null) return;
		try {
			os.close();
		} catch (Exception e) {
			Log.logException(e);
		}
	}
	
	
	
	@SneakyThrows
	public static void copyStream (InputStream is, OutputStream os) {
		// Copies in 1024-byte chunks until read returns -1; neither stream is closed here.
		byte[] buffer = new byte[1024];
		int len;
		
		while ((len = is.read(buffer)) != -1) {
		  os.write(buffer, 0, len);
		}
	}

	
	@SneakyThrows
	public static int copyFile (String src, String dest) {
		File f = new File(dest);
        // An existing destination is deleted first; if that fails, nothing is copied and
        // FILE_COPY_FAIL_EXISTS is returned.
        if (f.exists() && !f.delete()) return FILE_COPY_FAIL_EXISTS;
		
		InputStream in = new FileInputStream(src);
		OutputStream out = null;
		// The input is opened before the try, so a failure opening the output still closes it in
		// finally.
		try {
			out = new FileOutputStream(dest);
			copyStream(in, out);
		} finally {
			closeInput(in);
			closeOutput(out);
		}
		
		return FILE_COPY_SUCCESS;
	}
	

	public static String addTrailingSeparator (String path) {
		try {
			// A null path throws inside the try, is logged, and null is returned.
			if (!path.endsWith(File.separator)) {
				path += File.separator;
			}
		} catch (Exception e) {
			Log.logException(e);
		}

		return path;
	}
	
	
	/**
	 * With ignore_root true the directory is emptied but kept; subdirectories are deleted with
	 * their contents, and delete results are not checked.
	 */
	public static void deleteRecursive (File dir, boolean ignore_root) {
		try {
			if (!dir.exists()) return;
			
			File[] fileArray = dir.listFiles();
			 
			for (File file : fileArray) {
			    if (file.isDirectory()) {    	// Recursively delete all subdirectories.
			        deleteRecursive(file, false);
			    } else {
			    	if (file.exists()) {		// Delete file.
			    		file.delete();
			    	}
			    }
			}
		
			if (!ignore_root) {
				dir.delete();
			}
		} catch (Exception e) {
			Log.logException(e);
		}
	}
	
	
	
	public static boolean deleteFile (String path) {
		try {
			File file = new File(path);
			if (file.exists()) {
				return file.delete();
			}
			
		} catch (Exception e) {
			Log.logException(e);
		}

		return false;
	}
	
	
	
	public static boolean fileExists (String path) {
		try {
			if (path != null) {
				return new File(path).exists();
			}
		} catch (Exception e) {
			Log.logException(e);
		}
		
		return false;
	}
	
	
	
	/**
	 * Example: "dir/photo.JPG" gives "JPG" with case kept; a name without a dot comes back
	 * unchanged, and a null name is logged and returns null.
	 */
	public static String getExtension (String fileName) {
		try {
			if (fileName.contains(File.separator)) {
				fileName = fileName.substring(fileName.lastIndexOf(File.separator) + 1);
			}						// Removes path from file or leaves it the same
			
			int m = fileName.lastIndexOf(".");
			if (m != -1) fileName = fileName.substring(m + 1);
			
		} catch (Exception e) {
			Log.logException(e);
		}
		
		return fileName;
	}
	
	
	
	/**
	 * -1 comes back for a null path or an exception; a missing file yields File.length's 0.
	 */
	public static long getFileSize (String path) {
		try {
			if (path != null) {
				return new File(path).length();
			}
		} catch (Exception e) {
			Log.logException(e);
		}
		
		return -1;
	}
	
	
	
	public static String getFileName (String fileName) {
		try {
			int m = fileName.lastIndexOf(File.separator);
			
			if (m == -1) return fileName;
			// m is below the length here, so "a/b.png" gives "b.png" and "a/" gives an empty
			// string; null comes back only for a null fileName.
			if (m < fileName.length()) return fileName.substring(m + 1);
			
		} catch (Exception e) {
			Log.logException(e);
		}
		
		return null;
	}
	
	
	
	public static void runSafely(Runnable r) {
		try {
			if (r != null) r.run();
		} catch (Exception e) {
            Log.logException(e);
		}
	}


	public static void sortFiles(File[] files) {
		Arrays.sort(files, new FileNameComparator());
	}
}
