package unnamed;

/** Stand-in for DisposableEffectResult under its `unnamed` name: dispose runs when the effect leaves. */
public interface tx {
    void dispose();
}
