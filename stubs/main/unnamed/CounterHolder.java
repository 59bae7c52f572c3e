package unnamed;

/** Stand-in for the holder of ZeroArgTask's case 0 counter (an AtomicCounter). */
public class CounterHolder {
    public Object counter = new AtomicCounter();
}
