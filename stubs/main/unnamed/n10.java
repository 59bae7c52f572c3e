package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * Stand-in for the R8-merged holder n10: N is Updater.set, J the newer runtime's check on
 * deactivated nodes (which this runtime has not), t the context's monotonicFrameClock.
 */
public final class n10 {
    private n10() {
    }

    public static void N(mn composer, Function2<?, ?, ?> setter, Object value) {
        Updater.set((NodeOwner) composer, setter, value);
    }

    public static void J(mn composer) {
    }

    public static FrameClock t(CoroutineContext context) {
        return new FrameClock(androidx.compose.runtime.MonotonicFrameClockKt.getMonotonicFrameClock(context));
    }

    /** The frame clock: b is withFrameMillis. */
    public static final class FrameClock {
        private final androidx.compose.runtime.MonotonicFrameClock real;

        FrameClock(androidx.compose.runtime.MonotonicFrameClock real) {
            this.real = real;
        }

        public Object b(ab0 onFrame, xq continuation) {
            return real.withFrameNanos(nanos -> onFrame.invoke(nanos / 1_000_000L), continuation);
        }
    }
}
