package unnamed;

/** Stand-in for the runtime's error helpers: b throws the runtime's error for a message. */
public final class on {
    private on() {
    }

    public static void b(String message) {
        throw new IllegalStateException("Compose Runtime internal error. Unexpected or incorrect use of the Compose internal runtime API (" + message + ").");
    }
}
