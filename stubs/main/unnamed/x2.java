package unnamed;

/** Stand-in for the R8-merged holder x2; its instance is an IndicationInstance that draws nothing (f0). */
public final class x2 implements tf0 {
    public static final x2 f0 = new x2();

    private x2() {
    }
}
