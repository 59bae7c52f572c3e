package unnamed;

/** Stand-in for the R8-merged class nh0 as the code builds it: the given insets, read with the given density. */
public final class nh0 extends h31 {
    public nh0(h31 insets, iw density) {
        super(insets.real);
    }
}
