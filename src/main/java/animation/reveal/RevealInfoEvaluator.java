/*
 * Interpolates the center and radius linearly between two RevealInfo values for the reveal
 * animator.
 */
package animation.reveal;

import android.animation.TypeEvaluator;

import androidx.annotation.NonNull;

public final class RevealInfoEvaluator implements TypeEvaluator {

  @NonNull
  public static final RevealInfoEvaluator INSTANCE = new RevealInfoEvaluator();

  @NonNull
  private final RevealInfo scratchInfo = new RevealInfo(0);

  @Override
  @NonNull
  public final Object evaluate(float fraction, @NonNull Object startValue, @NonNull Object endValue) {
    RevealInfo start = (RevealInfo) startValue;
    RevealInfo end = (RevealInfo) endValue;

    RevealInfo revealInfo = scratchInfo;
    float inverse = 1.0F - fraction;
    float centerY = end.centerY * fraction + start.centerY * inverse;
    // Example: fraction 0.25 going from radius 0 to radius 100 gives 0.25*100 + 0.75*0 = 25.
    float radius = fraction * end.radius + inverse * start.radius;
    revealInfo.centerX = end.centerX * fraction + start.centerX * inverse;
    revealInfo.centerY = centerY;
    revealInfo.radius = radius;
    return revealInfo;
  }
}
