/*
 * Keeps the app's consent state in the shared preferences file named settings and shows the two
 * consent prompts. getPref and putPref pick the SharedPreferences getter or setter that matches
 * the value's boxed type, and the listener and runnable classes use them to store the answers.
 * showConsentDialog first shows a YES/NO region prompt through ImageUtils.showDialogOnUi; its YES
 * action then runs a ConsentDialogRunnable, which opens the ads consent dialog, while NO stores
 * the region answer only. The constructor also reads the app's version code once.
 */
package app.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;

import org.belvavan.imagesizereducer.MainActivity;

import app.helpers.ImageUtils;
import app.log.Log;
import app.main.AppSettings;
import app.task.FileUtils;

public class ConsentManager {
	public String dialogMessage;
	
	protected AppFilesPath appFilesPath;
	
	protected ImageDataPath imageDataPath;
	
	private SharedPreferences prefs;
	
	public int versionCode;
	
	public ConsentManager(Context context) {
		super();
		Context appContext = context;
		// Mode 0 is Context.MODE_PRIVATE.
		prefs = appContext.getSharedPreferences("settings", 0);
		// -1 marks an unknown version; it stays -1 if the package lookup below fails.
		versionCode = -1;
		dialogMessage = "Press NO if NOT in Europe, California, etc with ads privacy law\n\n\nThis is regarding consent for Ads and user data privacy laws i.e. GDPR and CCPA. Manual location prompt is needed because user might be traveling to a place where such laws apply.";
		boolean isAndroid10OrAbove = ImageUtils.isAndroid10OrLater;
		File filesDir = appContext.getFilesDir();

		try {
			FileUtils.addTrailingSeparator(filesDir.getAbsolutePath());
		}
		catch (Exception e) {
			Log.logException(e);
		}

		if (this.versionCode == -1) {
			try {
				PackageManager pm = appContext.getPackageManager();
				PackageInfo info = pm.getPackageInfo(appContext.getPackageName(), PackageManager.GET_ACTIVITIES);
				this.versionCode = info.versionCode;
			}
			catch (PackageManager.NameNotFoundException e) {
				Log.logException(e);
			}
		}
	}
	
	public final void showConsentDialog(MainActivity activity) {
		try {
			// The cast requires this object to be an AppSettings at run time; otherwise the
			// ClassCastException is only logged and no prompt appears.
			showConsentPrompt(activity, new ConsentDialogRunnable((AppSettings)this, activity), this.dialogMessage);
		}
		catch (Exception e) {
			Log.logException(e);
		}
	}
	
	public final void showConsentPrompt(MainActivity activity, Runnable callback, String message) {
		ImageUtils.showDialogOnUi(activity, new ConsentAcceptRunnable(this, callback), new ConsentDeclineRunnable(this), message, "YES", "NO", false);
	}
	
	/**
	 * Returns the stored value for the key, typed like defaultValue. It returns defaultValue
	 * itself if the key is missing, if the type is none of the five handled ones, or if reading
	 * throws, for example when the key holds a different type.
	 */
	public final Object getPref(Object defaultValue, String key) {
		Object obj2 = defaultValue;
		try {
			if (obj2 instanceof String) {
				obj2 = prefs.getString(key, (String)obj2);
			}
			else if (obj2 instanceof Integer) {
				obj2 = prefs.getInt(key, (Integer)obj2);
			}
			else if (obj2 instanceof Long) {
				obj2 = prefs.getLong(key, (Long)obj2);
			}
			else if (obj2 instanceof Float) {
				obj2 = prefs.getFloat(key, (Float)obj2);
			}
			else if (obj2 instanceof Boolean) {
				obj2 = prefs.getBoolean(key, (Boolean)obj2);
			}
		}
		catch (Exception e) {
			Log.logException(e);
		}
		return obj2;
	}
	
	/**
	 * Null is ignored. A value of any other type still commits an unchanged editor. commit writes
	 * synchronously, so a getPref right afterwards sees the new value.
	 */
	public final void putPref(Object value, String key) {
		if (value != null) {
			try {
				SharedPreferences.Editor editor = prefs.edit();
				if (value instanceof String) {
					editor.putString(key, (String)value);
				}
				else if (value instanceof Integer) {
					editor.putInt(key, (Integer)value);
				}
				else if (value instanceof Long) {
					editor.putLong(key, (Long)value);
				}
				else if (value instanceof Float) {
					editor.putFloat(key, (Float)value);
				}
				else if (value instanceof Boolean) {
					editor.putBoolean(key, (Boolean)value);
				}
				editor.commit();
			}
			catch (Exception e) {
				Log.logException(e);
			}
		}
	}
	
	/**
	 * Stored as an Integer; ConsentDialogRunnable reads it back, and only the value 1 counts as
	 * consent there.
	 */
	public final void setAdsConsent(int consent) {
		Log.logWithTag(null, "Setting Ads consent: " + consent);
		putPref(consent, "DS_has_ads_consent");
	}
	
	/**
	 * Built lazily, once; later calls ignore the context they are given.
	 */
	public final void initAppFilesPath(Context context) {
		if (this.appFilesPath == null) {
			this.appFilesPath = new AppFilesPath(context);
		}
	}
	
	public final void initImageDataPath() {
		if (this.imageDataPath == null) {
			this.imageDataPath = new ImageDataPath();
		}
	}
}
