package unnamed;

/** Stand-in for a column's measure policy under its `unnamed` name: holds the runtime's (it is a {@link MeasureRule}). */
public final class wk extends MeasureRule {
    wk(androidx.compose.ui.layout.MeasurePolicy real) {
        super(real);
    }
}
