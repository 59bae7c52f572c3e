package unnamed;

/** Stand-in for kotlin's IntProgression: f its first value, g its last, h its step. */
public class vh0 {
    public final int f;
    public final int g;
    public final int h;

    public vh0(int first, int last, int step) {
        this.f = first;
        this.g = kotlin.internal.ProgressionUtilKt.getProgressionLastElement(first, last, step);
        this.h = step;
    }
}
