/*
 * Exposes a circular-reveal widget's RevealInfo as an animatable property named circularReveal, so
 * ObjectAnimator can drive it through one shared instance.
 */
package animation.reveal;

import android.util.Property;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class CircularRevealProperty extends Property<CircularRevealWidget, RevealInfo> {

  @NonNull
  public static final CircularRevealProperty INSTANCE = new CircularRevealProperty();

  private CircularRevealProperty() {
    super(RevealInfo.class, "circularReveal");
  }

  @Nullable
  @Override
  public final RevealInfo get(@NonNull CircularRevealWidget object) {
    return object.getRevealInfo();
  }

  @Override
  public final void set(@NonNull CircularRevealWidget object, @Nullable RevealInfo value) {
    // Each animation frame makes the widget rebuild its reveal cache.
    object.buildRevealCache();
  }
}
