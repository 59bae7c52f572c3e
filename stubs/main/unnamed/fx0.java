package unnamed;

/** Stand-in for androidx.collection's MutableScatterMap as the code walks its keys: the same table as gx0 (a the control bytes, b the keys). */
public class fx0 extends gx0 {
}
