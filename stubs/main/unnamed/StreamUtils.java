package unnamed;

import java.io.Closeable;
import java.io.InputStream;
import java.io.OutputStream;

/** Stand-in for kotlin.io's stream helpers (use { }, copyTo); hands on to kotlin-stdlib. */
public final class StreamUtils {

    private StreamUtils() {
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }

    public static long copyTo(InputStream input, OutputStream output) {
        return kotlin.io.ByteStreamsKt.copyTo(input, output, 8192);
    }
}
