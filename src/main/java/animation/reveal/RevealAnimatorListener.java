/*
 * Forwards an animator's start and end callbacks to the widget's startReveal and endReveal.
 */
package animation.reveal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.annotation.NonNull;

final class RevealAnimatorListener extends AnimatorListenerAdapter {

  @NonNull final CircularRevealWidget owner;

  RevealAnimatorListener(@NonNull CircularRevealWidget owner) {
    this.owner = owner;
  }

  @Override
  public final void onAnimationEnd(Animator animator) {
    // This also runs after a cancel, because a cancelled Animator still reports its end.
    owner.endReveal();
  }

  @Override
  public final void onAnimationStart(Animator animator) {
    owner.startReveal();
  }
}
