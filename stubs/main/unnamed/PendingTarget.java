package unnamed;

/** Stand-in for the value that SuspendContinuation's owner keeps across a suspension. */
public class PendingTarget {
}
