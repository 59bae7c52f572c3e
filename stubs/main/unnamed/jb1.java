package unnamed;

/** Stand-in for kotlin's Ref.ObjectRef: f is its element. */
public class jb1 {
    public Object f;
}
