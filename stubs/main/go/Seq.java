package go;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for gomobile's go.Seq, the bridge that a gomobile binding loads before its first native
 * call. The native core can't be had here, so touch() loads nothing; the reference table is kept
 * for real: each Java object that the native side holds is kept by its refnum, with a count of the
 * references handed over.
 */
public final class Seq {

    /** A Java handle to a native object, known to the native side by its refnum. */
    public interface Proxy {
        int incRefnum();
    }

    private static final Map<Integer, Object> OBJECTS = new HashMap<>();
    private static final Map<Integer, Integer> COUNTS = new HashMap<>();

    private Seq() {
    }

    /** Forces this class to initialize; the real bridge loads the native library here. */
    public static void touch() {
    }

    /** Adds one reference that the native side holds on refnum's object. */
    public static synchronized void incGoRef(int refnum, Object object) {
        OBJECTS.put(refnum, object);
        COUNTS.merge(refnum, 1, Integer::sum);
    }

    /** Registers the Java wrapper of the native object refnum. */
    public static synchronized void trackGoRef(int refnum, Object object) {
        OBJECTS.put(refnum, object);
        COUNTS.putIfAbsent(refnum, 0);
    }
}
