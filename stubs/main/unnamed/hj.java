package unnamed;

/** Stand-in for a job's ChildHandle: getParent is the parent job. */
public interface hj {
    ij0 getParent();
}
