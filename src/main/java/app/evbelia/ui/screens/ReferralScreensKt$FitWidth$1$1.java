/*
 * Measure policy that shrinks its first child uniformly when the child's natural width exceeds the
 * available maximum width. measure relaxes the width bounds to 0 through Integer.MAX_VALUE,
 * derives a scale factor from the measured width, reports a layout of the full max width and the
 * scaled height, and places the child through a graphics layer scaled by that factor. The shared
 * INSTANCE holds no state, and the intrinsic measurements fall back to the interface defaults.
 */
package app.evbelia.ui.screens;

import java.util.List;

import kotlin.collections.CollectionsKt;
import unnamed.LayoutPolicies.Constraints;
import unnamed.EmptyMap;
import kotlin.jvm.functions.Function1;
import unnamed.GraphicsLayerScope;
import unnamed.IntrinsicMeasureScope;
import unnamed.LayerScopeImpl;
import unnamed.Measurable;
import unnamed.LayoutPolicies.MeasurePolicy;
import unnamed.MeasureResult;
import unnamed.MeasureScope;
import unnamed.Placeable;
import unnamed.PlacementScope;
import unnamed.TransformOrigins;
import kotlin.Unit;

final class ReferralScreensKt$FitWidth$1$1 implements MeasurePolicy {
    public static final ReferralScreensKt$FitWidth$1$1 INSTANCE = new ReferralScreensKt$FitWidth$1$1();

    public ReferralScreensKt$FitWidth$1$1() {}

    public static Unit placeScaled(Placeable placeable, float scale, PlacementScope placementScope) {
        return measure_3p2s80s$lambda$0(placeable, scale, placementScope);
    }

    public static Unit applyScale(float scale, GraphicsLayerScope layer) {
        return measure_3p2s80s$lambda$0$0(scale, layer);
    }

    /**
     * Placing through a layer lets the child keep its natural measured size and only be drawn
     * scaled by the factor from measure.
     */
    private static final Unit measure_3p2s80s$lambda$0(Placeable placeable, float scale, PlacementScope placementScope) {
        placementScope.getClass();
        PlacementScope.placeWithLayer(placementScope, placeable, layer -> applyScale(scale, (GraphicsLayerScope) layer));
        return Unit.INSTANCE;
    }

    private static final Unit measure_3p2s80s$lambda$0$0(float scale, GraphicsLayerScope layer) {
        layer.getClass();
        LayerScopeImpl layerImpl = (LayerScopeImpl) layer;
        layerImpl.setScaleX(scale);
        layerImpl.setScaleY(scale);
        // Scaling about the top-left corner keeps the child's top-left corner where it is placed,
        // so the drawn content fits the scaled height reported by measure.
        layerImpl.setTransformOrigin(TransformOrigins.of(0.0F, 0.0F));
        return Unit.INSTANCE;
    }

    @Override
    public int maxIntrinsicHeight(IntrinsicMeasureScope scope, List<? extends Measurable> measurables, int width) {
        return MeasurePolicy.super.maxIntrinsicHeight(scope, measurables, width);
    }

    @Override
    public int maxIntrinsicWidth(IntrinsicMeasureScope scope, List<? extends Measurable> measurables, int height) {
        return MeasurePolicy.super.maxIntrinsicWidth(scope, measurables, height);
    }

    @Override
    public final MeasureResult measure_3p2s80s(MeasureScope scope, List<? extends Measurable> measurables, long constraints) {
        scope.getClass();
        measurables.getClass();
        // Measure unconstrained to find natural size
        Placeable placeable = ((Measurable) CollectionsKt.first(measurables)).measure(Constraints.copy(constraints, 0, Integer.MAX_VALUE, 0, 0, 12));
        float scale;
        // Example: max width 300 and a child 400 wide and 100 high give scale 0.75 and a 300 by 75
        // layout; a 200-wide child keeps scale 1.
        if (placeable.width > Constraints.maxWidth(constraints) && placeable.width > 0) {
            scale = (float) Constraints.maxWidth(constraints) / placeable.width;
        } else {
            scale = 1.0F;
        }
        // The layout always reports the full maximum width, even when the child is narrower, while
        // the height is the child's scaled height truncated to an int.
        int width = Constraints.maxWidth(constraints);
        int height = (int) (placeable.height * scale);
        float finalScale = scale;
        Function1 placement = placementScope -> placeScaled(placeable, finalScale, (PlacementScope) placementScope);
        return scope.layout(width, height, EmptyMap.INSTANCE, placement);
    }

    @Override
    public int minIntrinsicHeight(IntrinsicMeasureScope scope, List<? extends Measurable> measurables, int width) {
        return MeasurePolicy.super.minIntrinsicHeight(scope, measurables, width);
    }

    @Override
    public int minIntrinsicWidth(IntrinsicMeasureScope scope, List<? extends Measurable> measurables, int height) {
        return MeasurePolicy.super.minIntrinsicWidth(scope, measurables, height);
    }
}
