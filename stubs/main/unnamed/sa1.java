package unnamed;

/** Stand-in for Recomposer.State, in the library's order. */
public enum sa1 {
    ShutDown, ShuttingDown, Inactive, InactivePendingWork, Idle, PendingWork
}
