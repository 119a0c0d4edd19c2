/*
 * Pairs an alert dialog with a BundleCallback. The dialog is held weakly, so users must check
 * dialogRef.get() for null.
 */
package app.main;

import androidx.appcompat.app.AlertDialog;

import java.lang.ref.WeakReference;

public final class DialogHolder {
    public WeakReference dialogRef;
    public BundleCallback listener;

    public DialogHolder(AlertDialog alertDialog, BundleCallback bundleCallback) {
        dialogRef = new WeakReference<>(alertDialog);
        listener = bundleCallback;
    }
}
