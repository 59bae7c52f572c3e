package unnamed;

import androidx.compose.runtime.SnapshotStateKt;

/** Stand-in for Compose's SnapshotStateKt as PageBack names it: mutableStateOf with the structural policy. */
public final class ComposeUtil {
    private ComposeUtil() {
    }

    public static Scope2 mutableStateOf(Object value) {
        return new Scope2(SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy()));
    }
}
