/*
 * Callback that receives a Bundle; DialogHolder stores one alongside its dialog.
 */
package app.main;

import android.os.Bundle;

public interface BundleCallback { void onBundle(Bundle bundle); }
