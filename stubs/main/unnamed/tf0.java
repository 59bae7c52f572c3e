package unnamed;

/** Stand-in for IndicationInstance, the indication form that the runtime no longer asks for. */
public interface tf0 {
}
