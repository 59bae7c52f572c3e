package unnamed;

/** Stand-in for kotlin's Continuation under the name `hi` (it is one, as xq is). */
public interface hi extends xq {
}
