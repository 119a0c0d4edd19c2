/*
 * Contract a view implements so reveal animations can manage its reveal cache, its reveal state
 * and its scrim color.
 */
package animation.reveal;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

public interface CircularRevealWidget {

	void buildRevealCache();

	void clearRevealCache();

	void endReveal();

	@ColorInt
	int getScrimColor();

	@Nullable
	RevealInfo getRevealInfo();

	void startReveal();

	void updateScrimColor();
}
