package unnamed;

import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.unit.TextUnitKt;

/** Stand-in for Compose helpers as the code names them: mutableStateOf (structural policy) and Int.sp. */
public final class ComposeUtil {
    private ComposeUtil() {
    }

    public static Scope2 mutableStateOf(Object value) {
        return new Scope2(SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy()));
    }

    public static long sp(int value) {
        return TextUnitKt.getSp(value);
    }
}
