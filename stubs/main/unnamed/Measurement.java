package unnamed;

/** Stand-in for the shared measurement that ZeroArgTask's case 8 hands its callback to fill. */
public class Measurement {
    public Policy measurePolicy;
    public long constraints;
    public int widthArg;
    public int heightArg;
    public boolean rtl;
    public MeasuredShape placeable;

    /** The policy that measures a shape. */
    public interface Policy {
        MeasuredShape measure(long constraints, int width, int height);
    }
}
