package unnamed;

import androidx.compose.ui.layout.MeasurePolicy;

/** Stand-in for Compose's MeasurePolicy: holds the runtime's. */
public class MeasureRule {
    final MeasurePolicy real;

    MeasureRule(MeasurePolicy real) {
        this.real = real;
    }
}
