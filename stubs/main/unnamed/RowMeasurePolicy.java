package unnamed;

/** Stand-in for a row's measure policy under the name `RowMeasurePolicy`: holds the runtime's (it is a {@link MeasureRule}). */
public final class RowMeasurePolicy extends MeasureRule {
    RowMeasurePolicy(androidx.compose.ui.layout.MeasurePolicy real) {
        super(real);
    }
}
