package unnamed;

/** Stand-in for the semaphore that ZeroArgTask's case 0 releases: the JDK's. */
public class Gate extends java.util.concurrent.Semaphore {
    public Gate(int permits) {
        super(permits);
    }
}
