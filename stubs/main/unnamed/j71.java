package unnamed;

/**
 * Stand-in for the R8-merged class j71, whose one instance the code knows is the composer's empty
 * slot marker ({@link ln#a}).
 */
public final class j71 {
    j71() {
    }
}
