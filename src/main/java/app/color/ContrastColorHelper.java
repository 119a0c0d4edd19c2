/*
 * Recolors one theme-chosen color. When the theme flag is on, adjustColor takes a color whose
 * opaque form equals targetColor and blends it toward tintColor by a fraction that grows with the
 * effect value relative to screen density. It then may composite a faint overlayColor on top and
 * restores the caller's alpha. Theme values and density are read once in the constructor.
 */
package app.color;

import static androidx.core.graphics.ColorUtils.setAlphaComponent;

import app.attr.AttributeUtils;
import app.colors.ThemeColors;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;

/* ====================================================================== */
public final class ContrastColorHelper {
/* ====================================================================== */

    private final boolean enabled;
    private final int tintColor;
    private final int overlayColor;
    private final int targetColor;
    private final float density;

    /**
     * Math.round(51 * 0.1) is round(5.1) = 5, an alpha of 5 out of 255.
     */
    private static final int OVERLAY_ALPHA = (int) Math.round(51 * 0.1);

    public ContrastColorHelper(@NonNull Context context) {
        enabled = AttributeUtils.resolveBoolean(context, 2130969020, false);
        tintColor = ThemeColors.getColor(context, 2130969019, Color.TRANSPARENT);
        overlayColor = ThemeColors.getColor(context, 2130969018, Color.TRANSPARENT);
        targetColor = ThemeColors.getColor(context, 2130968864, Color.TRANSPARENT);

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        density = displayMetrics.density;
    }

    @ColorInt
    public final int adjustColor(float effectOfColor, @ColorInt int colorInt) {

        if (!enabled) {
            return colorInt;
        }

        // Forcing alpha to 0xff makes the match ignore the input's alpha, so a match needs
        // targetColor itself to be fully opaque.
        int color = setAlphaComponent(colorInt, 0xff);

        // Only the target color is adjusted
        if (color != targetColor) {
            return colorInt;
        }

        // Blend amount grows logarithmically with the effect relative to screen density
        float blendFraction = 0;
        // Example: an effectOfColor equal to density gives log1p(1) ≈ 0.693, times 4.5 plus 2 ≈
        // 5.12, so a fraction of about 0.051; a zero or negative effect or density leaves it at 0.
        if (!(density <= 0) && !(effectOfColor <= 0)) {
            blendFraction = Math.min(1, ((((float) Math.log1p(effectOfColor / density)) * 4.5f + 2.0f) / 100.0f));
        }

        int tintedColor = ThemeColors.blend(setAlphaComponent(colorInt, 0xff), blendFraction, tintColor);

        // With a fraction of 0 the overlay is skipped, so a zero effect never gets the overlay
        // tint.
        if (blendFraction > 0 && overlayColor != 0) {
            tintedColor = ColorUtils.compositeColors(setAlphaComponent(overlayColor, OVERLAY_ALPHA), tintedColor);
        }

        return setAlphaComponent(tintedColor, Color.alpha(colorInt));
    }

    public final boolean isEnabled() {
        return this.enabled;
    }
}
