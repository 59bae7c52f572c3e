package unnamed;

/** Stand-in for the collection's throw helper: fail throws NoSuchElementException. */
public class Errors {
    public static void fail(String message) {
        throw new java.util.NoSuchElementException(message);
    }
}
