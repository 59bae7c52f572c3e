package unnamed;

/** Stand-in for Compose's Density as the code reads it: toPx of dp, toDp of pixels. */
public interface Density {
    float toPx(float dp);

    float toDp(int px);
}
