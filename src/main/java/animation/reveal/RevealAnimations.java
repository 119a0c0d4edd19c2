/*
 * Builds animators for a circular reveal on a CircularRevealWidget. An ObjectAnimator moves the
 * widget's RevealInfo toward a target center and radius, and on Lollipop and later a framework
 * circular reveal runs alongside it. The listener factory ties the start and end of the animation
 * to the widget's reveal callbacks.
 */
package animation.reveal;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

import androidx.annotation.NonNull;

public final class RevealAnimations {

	@NonNull
	public static Animator createRevealAnimator(@NonNull CircularRevealWidget owner,
												float centerX,
												float centerY,
												float radius) {
		// Only the end value is given, so the animator reads the start value from the widget
		// through CircularRevealProperty.get.
		Animator objectAnimator = ObjectAnimator.ofObject(owner,
														  CircularRevealProperty.INSTANCE,
														  RevealInfoEvaluator.INSTANCE,
														  new RevealInfo(centerX, centerY, radius));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			RevealInfo revealInfo = owner.getRevealInfo();
			if (revealInfo != null) {
				// The framework reveal starts from the radius the widget holds now, for example
				// growing from 0 to the requested 300. The center is truncated to whole pixels,
				// and owner must also be a View.
				float initialRadius = revealInfo.radius;
				Animator revealAnimator = ViewAnimationUtils.createCircularReveal((View) owner,
																				  (int) centerX,
																				  (int) centerY,
																				  initialRadius,
																				  radius);
				AnimatorSet animatorSet = new AnimatorSet();
				animatorSet.playTogether(objectAnimator, revealAnimator);
				return animatorSet;
			} else throw new IllegalStateException("Caller must set a non-null RevealInfo before calling this.");
		} else return objectAnimator;
	}

	@NonNull
	public static Animator.AnimatorListener createRevealListener(@NonNull CircularRevealWidget owner) {
		return new RevealAnimatorListener(owner);
	}
}
