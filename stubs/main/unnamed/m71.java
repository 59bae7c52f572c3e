package unnamed;

/** Stand-in for the scope of a snapshot's apply as ComposeLambdaAdapter's cases 13 and 18 receive it: a applies. */
public interface m71 {
    void a();
}
