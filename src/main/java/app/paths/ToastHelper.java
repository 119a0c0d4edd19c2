/*
 * Shows one reused toast with the max-selection message, built from a Context that is held only
 * weakly. show reads the text afresh each time, and reuses the same Toast after the first call.
 */
package app.paths;

import android.content.Context;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public final class ToastHelper {
    private static WeakReference contextRef;
    private static ToastHelper instance;

    private Toast toast;

    private ToastHelper(final Context context) {
        contextRef = new WeakReference(context);
    }

    public static ToastHelper getInstance(final Context context) {
        // The argument is taken only when no instance exists or the stored Context has been
        // collected. Otherwise the first Context is kept and the new one is ignored.
        if (instance == null || contextRef.get() == null) {
            instance = new ToastHelper(context);
        }
        return instance;
    }

    public final void show() {
        // contextRef is static and set only by the constructor, so show depends on getInstance
        // having found it still holding a Context.
        final String text = ((Context) contextRef.get()).getResources().getString(R.string.max_selection_reached);
        if (this.toast == null) {
            // The application context, so the kept Toast does not hold the Activity.
            this.toast = Toast.makeText(((Context) contextRef.get()).getApplicationContext(), text, Toast.LENGTH_SHORT);
        } else {
            this.toast.setText(text);
            this.toast.setDuration(Toast.LENGTH_SHORT);
        }
        this.toast.show();
    }
}
