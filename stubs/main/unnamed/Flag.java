package unnamed;

/** Stand-in for kotlin's Ref.BooleanRef as ZeroArgTask's case 8 sets it. */
public class Flag {
    public boolean value;
}
