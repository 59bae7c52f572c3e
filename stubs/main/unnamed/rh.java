package unnamed;

/** Stand-in for okhttp3.Call under its R8 name; {@link ga1} is the one that runs. */
public interface rh {
}
