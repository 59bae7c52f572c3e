package unnamed;

/** Stand-in for the runtime's change-list Operation: its ints, objects and counts, and a, which runs it on the applier, slots and remember manager. */
public abstract class k21 {
    public final int ints;
    public final int objects;
    public final int size;

    public k21(int ints, int objects, int size) {
        this.ints = ints;
        this.objects = objects;
        this.size = size;
    }

    public abstract void a(fa0 arguments, wb applier, pm1 slots, cc1 rememberManager, l21 errorContext);
}
