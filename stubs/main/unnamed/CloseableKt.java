package unnamed;

import java.io.Closeable;

/** Stand-in for kotlin.io.CloseableKt (use { }); hands on to kotlin-stdlib. */
public final class CloseableKt {

    private CloseableKt() {
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }
}
