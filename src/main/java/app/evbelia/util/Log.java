package app.evbelia.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Deque;
import java.util.Locale;

/**
 * Logger for the app. While enabled (see {@link Diagnostics}), every call is kept in a
 * bounded in-memory ring buffer that the user can share, and, where the platform
 * logger is available, also goes to `android.util.Log` (debug lines excepted). While
 * disabled, nothing is kept or printed.
 *
 * Throwables appear in the ring buffer as their type name and message only.
 */
public final class Log {

    public static final Log INSTANCE = new Log();

    /**
     * Probed once at class load. Where calling android.util.Log throws, as on a plain JVM,
     * platform output is skipped and only the ring buffer is used.
     */
    private static final boolean PLATFORM = platformLoggingAvailable();
    /**
     * Ring capacity in lines. When it is full, each new line evicts the oldest one.
     */
    private static final int RING_MAX = 2000;
    private static final Deque<String> RING = new ArrayDeque<>();
    /**
     * volatile so that a setEnabled from the init thread is seen by logging threads without taking
     * the ring lock.
     */
    public static volatile boolean enabled = false;

    private Log() {}

    /** Whether android.util.Log can be called in this runtime. */
    private static boolean platformLoggingAvailable() {
        try {
            android.util.Log.isLoggable("Unify", android.util.Log.INFO);
            return true;
        } catch (Throwable unsupported) {
            return false;
        }
    }

    /** Turns logging on/off (called by {@link Diagnostics}). */
    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static boolean getEnabled() {
        return enabled;
    }

    /** Debug lines go to the ring buffer only, never to the platform log. */
    public static void d(String tag, String message) {
        keep('D', tag, message, null);
    }

    public static void i(String tag, String message) {
        keep('I', tag, message, null);
        if (PLATFORM && enabled) android.util.Log.i(tag, message);
    }

    public static void w(String tag, String message) {
        keep('W', tag, message, null);
        if (PLATFORM && enabled) android.util.Log.w(tag, message);
    }

    public static void w(String tag, String message, Throwable throwable) {
        keep('W', tag, message, throwable);
        if (PLATFORM && enabled) android.util.Log.w(tag, message, throwable);
    }

    public static void e(String tag, String message) {
        keep('E', tag, message, null);
        if (PLATFORM && enabled) android.util.Log.e(tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        keep('E', tag, message, throwable);
        if (PLATFORM && enabled) android.util.Log.e(tag, message, throwable);
    }

    /** An error line whose message ends with the failure's own message. */
    public static void error(String tag, String message, Throwable throwable) {
        e(tag, message + throwable.getMessage());
    }

    public static void error(String tag, String message) {
        e(tag, message);
    }

    /** A warning line whose message ends with the failure's own message. */
    public static void warn(String tag, String message, Throwable throwable) {
        w(tag, message + throwable.getMessage());
    }

    /**
     * Correlation token for a value in logs: the first four bytes of its SHA-256 in hex,
     * so related lines can be joined without exposing the value itself.
     */
    public static String redact(String value) throws NoSuchAlgorithmException {
        // Null and empty map to the same token, so they cannot be told apart in logs.
        if (value == null || value.isEmpty()) return "<none>";
        // Only 4 of the 32 digest bytes are kept (8 hex digits, 32 bits). Two different values can
        // rarely share a token.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder(8);
        for (int i = 0; i < 4; i++) {
            // Bytes are signed. For 0xA7 (-89), >>> 4 sign-extends, and & 0xF keeps 0xA. The low
            // nibble gives 7, so the pair is "a7".
            hex.append("0123456789abcdef".charAt((digest[i] >>> 4) & 0xF))
                    .append("0123456789abcdef".charAt(digest[i] & 0xF));
        }
        return "#" + hex;
    }

    private static void keep(char level, String tag, String message, Throwable throwable) {
        // Checked before any formatting, so disabled logging costs no allocation.
        if (!enabled) return;
        StringBuilder line = new StringBuilder()
                .append(new SimpleDateFormat("HH:mm:ss.SSS", Locale.ROOT).format(new Date()))
                .append(' ').append(level).append(' ').append(tag).append(": ").append(message);
        if (throwable != null) {
            // Only the simple class name and message are kept, with no stack trace. A null message
            // appears as "null".
            line.append(" (").append(throwable.getClass().getSimpleName())
                    .append(": ").append(throwable.getMessage()).append(')');
        }
        // Add and evict share one lock, so the ring never holds more than RING_MAX lines.
        synchronized (RING) {
            if (RING.size() >= RING_MAX) RING.removeFirst();
            RING.addLast(line.toString());
        }
    }

    /** The collected tail, oldest first — empty unless {@link #setEnabled setEnabled(true)} ran. */
    public static String collected() {
        synchronized (RING) {
            // A snapshot taken under the lock. Later appends don't affect the returned string.
            return String.join("\n", RING);
        }
    }

    public static void clearCollected() {
        synchronized (RING) {
            RING.clear();
        }
    }
}
