package unnamed;

/** Stand-in for a column's measure policy under the name `ColumnMeasurePolicy`: holds the runtime's (it is a {@link MeasureRule}). */
public final class ColumnMeasurePolicy extends MeasureRule {
    ColumnMeasurePolicy(androidx.compose.ui.layout.MeasurePolicy real) {
        super(real);
    }
}
