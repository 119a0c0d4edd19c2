/*
 * Reports whether the companion package named in the code is installed and by which installer. It
 * returns 0 when the package is absent, 2 when it is present but its installer is null or differs
 * from com.android.vending ignoring case, and 1 otherwise.
 */
package app.helpers;

import android.app.Activity;
import android.content.pm.PackageManager;

import app.log.Log;

public final class UnlockChecker {
	/**
	 * Holds the installer name from the last check that found the package; it stays empty until
	 * then.
	 */
	private String installer = "";

	public final int checkPlayStoreInstall(Activity mainActivity) {
		int result = 1;
		PackageManager manager = mainActivity.getPackageManager();
		try {
			manager.getPackageInfo("org.belvavan.donate", 1);
			installer = manager.getInstallerPackageName("org.belvavan.donate");
			Log.logWithTag(this, "pkg inst: " + installer);
			if (installer == null
					|| !installer.equalsIgnoreCase("com.android.vending"))
				result = 2;
		} catch (PackageManager.NameNotFoundException e) {
			result = 0;
			Log.logException(e);
		}
		if (result == 2)
			Log.logWithTag(this,
					"Unlock app found but failed to verify if it was installed from PlayStore.");
		return result;
	}
}
