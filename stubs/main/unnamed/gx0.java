package unnamed;

/**
 * Stand-in for androidx.collection's MutableScatterSet as the code walks it: a holds the control
 * bytes (a byte below 128 marks a slot in use, 0x80 an empty one; the last word is a sentinel that
 * the walk skips), b the elements by slot; a(element) and k(element) add one.
 */
public class gx0 {
    public long[] a = {0x8080808080808080L, -1L};
    public Object[] b = new Object[7];
    private int size;

    public boolean a(Object element) {
        for (int slot = 0; slot < size; slot++) {
            if (java.util.Objects.equals(b[slot], element)) {
                return false;
            }
        }
        if (size == b.length) {
            int groups = a.length * 2 - 1;
            long[] control = new long[groups];
            java.util.Arrays.fill(control, 0x8080808080808080L);
            control[groups - 1] = -1L;
            a = control;
            b = java.util.Arrays.copyOf(b, groups * 8 - 9);
            for (int slot = 0; slot < size; slot++) {
                used(slot);
            }
        }
        b[size] = element;
        used(size++);
        return true;
    }

    public void k(Object element) {
        a(element);
    }

    private void used(int slot) {
        a[slot >> 3] &= ~(0xffL << ((slot & 7) * 8));
    }
}
