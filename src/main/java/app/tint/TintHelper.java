/*
 * Tinting helpers built on DrawableCompat, one applying a tint to a drawable and one turning a
 * tint into a colour filter for the drawable's current state.
 */
package app.tint;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.graphics.drawable.DrawableCompat;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class TintHelper {
    @Nullable
    public static Drawable applyTint(@Nullable Drawable drawable,
            @Nullable ColorStateList tint, @Nullable PorterDuff.Mode mode) {
        // Before API 23 (M), a drawable with no tint is still mutated.
        boolean needsMutation = Build.VERSION.SDK_INT < Build.VERSION_CODES.M;

        if (drawable != null) {
            if (tint != null) {
                // Mutating the wrapped copy keeps the tint from reaching other drawables that
                // share its constant state. Callers must use the returned drawable, because it can
                // be a new wrapper.
                drawable = DrawableCompat.wrap(drawable).mutate();
                DrawableCompat.setTintList(drawable, tint);
                if (mode != null) {
                    DrawableCompat.setTintMode(drawable, mode);
                }
            } else if (needsMutation) {
                drawable.mutate();
            }
        }
        return drawable;
    }

    @Nullable
    public static PorterDuffColorFilter createColorFilter(@NonNull Drawable drawable,
            @Nullable ColorStateList tint, @Nullable PorterDuff.Mode mode) {
        // Both tint and mode are needed; if either is missing there is no filter.
        if (tint == null || mode == null) {
            return null;
        }
        // Takes the colour for the drawable's current state, or 0 (fully transparent) when the
        // state has no entry.
        int color = tint.getColorForState(drawable.getState(), 0);
        return new PorterDuffColorFilter(color, mode);
    }
}
