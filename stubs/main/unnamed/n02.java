package unnamed;

/** Stand-in for an animation's start event, which TransformLambda's variant 0 does not read. */
public class n02 {
}
