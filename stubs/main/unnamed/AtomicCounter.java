package unnamed;

/** Stand-in for an atomic int under the name `AtomicCounter`: the JDK's AtomicInteger. */
public class AtomicCounter extends java.util.concurrent.atomic.AtomicInteger {
}
