package unnamed;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

/** Stand-in for kotlin's CoroutineSingletons: COROUTINE_SUSPENDED is the runtime's marker. */
public final class CoroutineSingletons {
    public static final Object COROUTINE_SUSPENDED = IntrinsicsKt.getCOROUTINE_SUSPENDED();

    private CoroutineSingletons() {
    }
}
