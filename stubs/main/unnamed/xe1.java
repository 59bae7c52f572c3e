package unnamed;

/** Stand-in for a row's measure policy under its `unnamed` name: holds the runtime's (it is a {@link MeasureRule}). */
public final class xe1 extends MeasureRule {
    xe1(androidx.compose.ui.layout.MeasurePolicy real) {
        super(real);
    }
}
