/*
 * Checked exception that carries only a message and has no extra fields.
 */
package app.evbelia.data.auth;

public final class TerminalAuthException extends Exception {
    public static final int $stable = 8;

    public TerminalAuthException(String message) {
        super(message);
    }
}
