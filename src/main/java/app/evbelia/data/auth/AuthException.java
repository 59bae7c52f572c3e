/*
 * Checked exception pairing a code string with a message. getMessage returns the message given to
 * the constructor, which is also passed to the superclass.
 */
package app.evbelia.data.auth;

public final class AuthException extends Exception {
    public static final int $stable = 8;
    private final String code;
    private final String message;

    public AuthException(String code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }

    public final String getCode() {
        return this.code;
    }

    @Override // java.lang.Throwable
    public String getMessage() {
        return this.message;
    }
}
