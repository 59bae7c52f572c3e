package unnamed;

/** Stand-in for BoxWithConstraintsScope; the object behind it is a {@link ConstraintsScopeImpl}. */
public interface ConstraintsScope {
}
