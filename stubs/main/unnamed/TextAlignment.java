package unnamed;

/** Stand-in for TextAlign, boxed, under the name `TextAlignment` (it is an {@link rs1}). */
public final class TextAlignment extends rs1 {
    public TextAlignment(int value) {
        super(value);
    }
}
