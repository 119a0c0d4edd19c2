// Stand-in for the photo picker's MediaStoreHelper: M_GREH_check_file_exists makes the picker drop media entries whose file is gone.
package me.iwf.photopicker.utils;

public class MediaStoreHelper {
	public static boolean M_GREH_check_file_exists = true;
}
