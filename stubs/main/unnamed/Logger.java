package unnamed;

/** Stand-in for the runtime's warning log (android.util.Log). */
public class Logger {
    public static void warn(String message) {
        android.util.Log.w("Compose", message);
    }
}
