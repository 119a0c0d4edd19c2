/*
 * Exposes a widget's scrim color as an animatable Integer property named circularRevealScrimColor,
 * with one shared instance for ObjectAnimator use.
 */
package animation.reveal;

import android.util.Property;

import androidx.annotation.NonNull;

public final class CircularRevealScrimProperty extends Property<CircularRevealWidget, Integer> {

  @NonNull
  public static final CircularRevealScrimProperty INSTANCE = new CircularRevealScrimProperty();

  private CircularRevealScrimProperty() {
    super(Integer.class, "circularRevealScrimColor");
  }

  @NonNull
  @Override
  public final Integer get(@NonNull CircularRevealWidget object) {
    // Boxes the widget's current int scrim color.
    return object.getScrimColor();
  }

  @Override
  public final void set(@NonNull CircularRevealWidget object, @NonNull Integer value) {
    // Unboxes the value; a null color throws.
    value.intValue();
    // After that, each frame asks the widget to refresh its scrim color.
    object.updateScrimColor();
  }
}
