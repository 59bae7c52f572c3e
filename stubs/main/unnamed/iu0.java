package unnamed;

/** Stand-in for Compose's MeasurePolicy (a box's) under its `unnamed` name: holds the runtime's (it is a {@link MeasureRule}). */
public final class iu0 extends MeasureRule {
    iu0(androidx.compose.ui.layout.MeasurePolicy real) {
        super(real);
    }
}
