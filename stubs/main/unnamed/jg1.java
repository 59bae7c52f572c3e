/*
 * Iterates a copied list of the in-use slots' elements; size walks them instead of keeping a
 * count.
 */
package unnamed;

/** Stand-in for androidx.collection's ScatterSet as a java.util.Set: f is its table. */
public class jg1 extends java.util.AbstractSet<Object> {
    public final gx0 f;

    public jg1(gx0 table) {
        this.f = table;
    }

    @Override
    public java.util.Iterator<Object> iterator() {
        java.util.List<Object> elements = new java.util.ArrayList<>();
        for (int slot = 0; slot < f.b.length; slot++) {
            if ((f.a[slot >> 3] >> ((slot & 7) * 8) & 0xffL) < 128L) {
                elements.add(f.b[slot]);
            }
        }
        return elements.iterator();
    }

    @Override
    public int size() {
        int count = 0;
        for (java.util.Iterator<Object> it = iterator(); it.hasNext(); it.next()) {
            count++;
        }
        return count;
    }
}
