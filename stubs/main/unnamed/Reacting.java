package unnamed;

/** Stand-in for the owner of SuspendContinuation: awaitNext is its suspend function, which the continuation reenters. */
public interface Reacting {
    Object awaitNext(SuspendContinuation continuation);
}
