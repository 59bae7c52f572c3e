package unnamed;

/** Stand-in for kotlinx.coroutines' Job as an element of a context. */
public interface ij0 extends gs {
}
