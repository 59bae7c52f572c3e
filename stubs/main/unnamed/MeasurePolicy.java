package unnamed;

/** Stand-in for Compose's MeasurePolicy under the name `MeasurePolicy`: holds the runtime's (it is a {@link MeasureRule}). */
public final class MeasurePolicy extends MeasureRule {
    MeasurePolicy(androidx.compose.ui.layout.MeasurePolicy real) {
        super(real);
    }
}
