package unnamed;

import androidx.compose.animation.core.InfiniteTransition;
import androidx.compose.animation.core.VectorConvertersKt;

import kotlin.jvm.internal.FloatCompanionObject;

/**
 * Stand-in for InfiniteTransition.TransitionAnimationState of a float (animateFloat's, with its
 * converter and default label, which R8 dropped): holds the runtime's.
 */
public final class lg0 implements lp1<Object> {
    final InfiniteTransition.TransitionAnimationState<Float, ?> real;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public lg0(ng0 transition, Float initialValue, Float targetValue, kg0 animationSpec) {
        real = transition.real.new TransitionAnimationState(initialValue, targetValue,
                VectorConvertersKt.getVectorConverter(FloatCompanionObject.INSTANCE), animationSpec.real, "FloatAnimation");
    }

    @Override
    public Object getValue() {
        return real.getValue();
    }

    /** updateValues, where the initial value or the target differs from the animation's. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    void updateIfChanged(Float initialValue, Float targetValue, kg0 animationSpec) {
        if (!initialValue.equals(real.getInitialValue$animation_core()) || !targetValue.equals(real.getTargetValue$animation_core())) {
            ((InfiniteTransition.TransitionAnimationState) real).updateValues$animation_core(initialValue, targetValue, animationSpec.real);
        }
    }
}
