/*
 * Resolves theme color attributes to ARGB ints and blends colors. Each resolver looks up a
 * TypedValue. When that value names a color resource, the color comes from ContextCompat;
 * otherwise the value's data already holds the literal color.
 */
package theme;

import attributes.ThemeAttributes;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

public final class ThemeColorUtils {

	@ColorInt
	public static int resolveThemeColorForView(@AttrRes int attrResId, @NonNull View view) {
		Context themedContext = view.getContext();
		// The lookup gets the view's context together with the canonical name of the view's class.
		TypedValue typedValue = ThemeAttributes.resolveOrThrow(view.getContext(),
															  view.getClass().getCanonicalName(),
															  attrResId);
		int resourceId = typedValue.resourceId;

		if (resourceId != 0) return ContextCompat.getColor(themedContext, resourceId);
		return typedValue.data;
	}


	@ColorInt
	public static int resolveColorAttr(@NonNull Context context, @AttrRes int desiredAttr, @ColorInt int defaultColor) {
		// Retrieve the color attribute using a TypedValue wrapper.
		TypedValue typedValue = ThemeAttributes.resolve(context, desiredAttr);
		if (typedValue != null) {
			int resolvedResId = typedValue.resourceId;
			if (resolvedResId != 0)	return ContextCompat.getColor(context, resolvedResId);
			return typedValue.data;
		}
		// Returned when resolve gives back no value.
		return defaultColor;
	}


	@ColorInt
	public static int resolveColorForClass(Context context, String clazz) {
		// Color attribute resource id.
		TypedValue typedValue = ThemeAttributes.resolveOrThrow(context, clazz, 2130968864);
		int resolvedResId = typedValue.resourceId;
		if (resolvedResId != 0)	return ContextCompat.getColor(context, resolvedResId);

		return typedValue.data;
	}

	@ColorInt
	public static int blendColor(
			@ColorInt int backgroundColor,
			@FloatRange(from = 0.0, to = 1.0) float alpha,
			@ColorInt int foregroundColor) {
		// Scales the foreground's own alpha: alpha 255 at 0.5 gives round(127.5) = 128, and that
		// half-transparent color is then composited over the background.
		int desiredTransparency = Math.round(Color.alpha(foregroundColor) * alpha);
		int desiredColor = ColorUtils.setAlphaComponent(foregroundColor, desiredTransparency);
		// compositeColors places its first argument over its second.
		return ColorUtils.compositeColors(desiredColor, backgroundColor);
	}
}
