/*
 * k21 policy whose a callback ignores all inputs except height, on which it calls k(0); DEFAULT
 * uses 0, 0 and 3.
 */
package unnamed;

public final class EmptyLayoutPolicy extends k21 {
    public static final EmptyLayoutPolicy DEFAULT = new EmptyLayoutPolicy(0, 0, 3);

    public EmptyLayoutPolicy(int depth, int index, int size) {
        super(depth, index, size);
    }

    @Override
    public final void a(fa0 composer, wb offset, pm1 height, cc1 color, l21 colorOffset) {
        height.k(0);
    }
}
