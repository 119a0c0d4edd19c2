package animation.reveal;

import android.os.Build;

/**
 * Uses the same Lollipop check as RevealAnimations.createRevealAnimator.
 */
public final class RevealSupport {

	// 2 where the framework's circular reveal is available, otherwise 1.
	public static int revealMode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 2 : 1;

}
