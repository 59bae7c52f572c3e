package unnamed;

/** Stand-in for the change list's error context (OperationErrorContext). */
public class l21 {
}
