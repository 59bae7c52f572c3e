package unnamed;

/** Stand-in for kotlin's CoroutineSingletons under its `unnamed` name: COROUTINE_SUSPENDED is the runtime's marker. */
public final class ss {
    public static final Object COROUTINE_SUSPENDED = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();

    private ss() {
    }
}
