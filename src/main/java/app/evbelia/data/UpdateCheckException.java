package app.evbelia.data;

import java.io.IOException;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A failed self-update check. The message is a key describing the failure;
 * the cause is kept for diagnosis.
 */
public final class UpdateCheckException extends IOException {
    private final String key;

    public static final int $stable = 8;

    /**
     * @param key   a key describing the failure.
     * @param cause the underlying throwable, when there is one.
     */
    public UpdateCheckException(String key, Throwable cause) {
        super(key, cause);
        // The same string also serves as the exception message.
        this.key = key;
    }

    public UpdateCheckException(String key, Throwable cause, int mask,
                                DefaultConstructorMarker marker) {
        // Bit 2 set in mask means no cause was given, so the cause becomes null whatever was
        // passed; mask 0 keeps it.
        this(key, (mask & 2) != 0 ? null : cause);
    }

    /** The key describing this failure. */
    public final String getKey() {
        return this.key;
    }
}
