package unnamed;

/** Stand-in for TextStyle under the name `LayoutSpec`: holds the runtime's. */
public class LayoutSpec {
    public final androidx.compose.ui.text.TextStyle real;

    public LayoutSpec(androidx.compose.ui.text.TextStyle real) {
        this.real = real;
    }
}
