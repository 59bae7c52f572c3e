package unnamed;

import kotlin.jvm.functions.Function0;

/** Stand-in for the node that TransformLambda's variants serve: its painter (b), whether it started (d), what runs then (f) and the translation it draws at (k, l). */
public class s02 {
    public vb0 b;
    public boolean d;
    public Function0 f;
    public float k;
    public float l;
}
