package unnamed;

/** Stand-in for the scope of ZeroArgTask's case 6: the holder of its observer. */
public class Scope {
    public ObserverHolder observerHolder;

    /** The holder of the observer. */
    public static class ObserverHolder {
        public Object observer;
    }
}
