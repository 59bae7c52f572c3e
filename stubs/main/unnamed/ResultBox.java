package unnamed;

/** Stand-in for kotlin's Ref.FloatRef as ZeroArgTask's case 4 fills it. */
public class ResultBox {
    public float result;
}
