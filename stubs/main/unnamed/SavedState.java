package unnamed;

/** Stand-in for the composer's saved state as ZeroArgTask's case 5 clears and restores it. */
public class SavedState {
}
