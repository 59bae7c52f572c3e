package unnamed;

import androidx.compose.animation.core.Animatable;
import androidx.compose.animation.core.AnimationVector1D;
import androidx.compose.animation.core.TwoWayConverter;

/** Stand-in for Animatable of a float: holds the runtime's; d is its value, a animateTo. */
public final class s9 {
    private final Animatable<Float, AnimationVector1D> real;

    /** Animatable(initialValue, typeConverter, visibilityThreshold); the label, bit 3 of mask, is the default. */
    @SuppressWarnings("unchecked")
    public s9(float initialValue, TwoWayConverter<?, ?> converter, float visibilityThreshold, int mask) {
        real = new Animatable<>(initialValue, (TwoWayConverter<Float, AnimationVector1D>) converter, visibilityThreshold, "Animatable");
    }

    public Object d() {
        return real.getValue();
    }

    /** animateTo(target, spec), suspending until it ends. */
    @SuppressWarnings("unchecked")
    public static Object a(s9 animatable, float target, ly1 spec, xq continuation) {
        return animatable.real.animateTo(target, spec.real, animatable.real.getVelocity(), null, continuation);
    }
}
