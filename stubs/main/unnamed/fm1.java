package unnamed;

/** Stand-in for a snapshot observer's set as ComposeLambdaAdapter's case 20 reads it: a its lock, b the states it reads, d its tokens (null where none), f the job waiting for a change. */
public class fm1 {
    public final Object a = new Object();
    public java.util.Collection<Object> b = new java.util.ArrayList<>();
    public gx0 d;
    public sj1 f;
}
