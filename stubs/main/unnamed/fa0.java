package unnamed;

/** Stand-in for the change list's operation arguments (OperationArgContainer). */
public class fa0 {
}
