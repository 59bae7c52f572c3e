package unnamed;

/** Stand-in for the packed-value equality that ZeroArgTask's case 1 names Checks. */
public class Checks {
    public static boolean equalsLong(long first, long second) {
        return first == second;
    }
}
