package unnamed;

/** Stand-in for IndicationNodeFactory: create makes the node that draws the indication. */
public interface wf0 {
    xv create(fi0 interactionSource);
}
