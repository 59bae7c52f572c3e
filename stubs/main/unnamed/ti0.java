package unnamed;

import androidx.compose.foundation.CanvasKt;
import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Stand-in for the R8-merged holder ti0: n is SideEffect, f DisposableEffect(key), i LaunchedEffect(key), Y launch, s alpha,
 * c Canvas, u
 * kotlin's Intrinsics.areEqual.
 */
public final class ti0 {
    private ti0() {
    }

    /** SideEffect */
    public static void n(Function0 effect, mn composer) {
        EffectsKt.SideEffect(() -> {
            effect.invoke();
            return kotlin.Unit.INSTANCE;
        }, ka0.real(composer), 0);
    }

    /** DisposableEffect(key1, effect): the effect gets the scope as ux and gives its result (the runtime's, or a tx). */
    public static void f(Object key, Function1 effect, mn composer) {
        Function1<DisposableEffectScope, DisposableEffectResult> block = scope -> {
            Object result = effect.invoke(new ux(scope));
            return result instanceof tx ? ((tx) result)::dispose : (DisposableEffectResult) result;
        };
        EffectsKt.DisposableEffect(key, block, ka0.real(composer), 0);
    }

    /** Canvas(modifier, onDraw): onDraw gets the stand-in of the draw scope. */
    public static void c(fv0 modifier, Function1 onDraw, mn composer, int changed) {
        Function1<DrawScope, kotlin.Unit> block = scope -> {
            onDraw.invoke(new g00(scope));
            return kotlin.Unit.INSTANCE;
        };
        CanvasKt.Canvas(modifier.real, block, ka0.real(composer), changed);
    }

    /** LaunchedEffect(key1, block): the block gets the runtime's scope as rs. */
    public static void i(mn composer, s90 block, Object key) {
        kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object> effect =
                (scope, continuation) -> block.invoke(new rs(scope), xq.of(continuation));
        EffectsKt.LaunchedEffect(key, effect, ka0.real(composer), 0);
    }

    /** launch(scope, context, start, block): the block gets the runtime's scope as rs. */
    public static kotlinx.coroutines.Job Y(kotlinx.coroutines.CoroutineScope scope, Object context, s90 block, int mask) {
        return kotlinx.coroutines.BuildersKt.launch(scope,
                context == null ? kotlin.coroutines.EmptyCoroutineContext.INSTANCE : (kotlin.coroutines.CoroutineContext) context,
                kotlinx.coroutines.CoroutineStart.DEFAULT, (s, continuation) -> block.invoke(new rs(s), xq.of(continuation)));
    }

    /** alpha(alpha) */
    public static fv0 s(fv0 modifier, float alpha) {
        return fv0.wrap(androidx.compose.ui.draw.AlphaKt.alpha(modifier.real, alpha));
    }

    /** Intrinsics.areEqual */
    public static boolean u(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
