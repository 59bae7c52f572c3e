package unnamed;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

import androidx.compose.runtime.RecomposeScopeImplKt;

/** Stand-in for the R8-merged holder that the code names RuntimeUtils: kotlin's enumEntries and Compose's updateChangedFlags. */
public final class RuntimeUtils {
    private RuntimeUtils() {
    }

    public static <E extends Enum<E>> EnumEntries<E> enumEntries(E[] values) {
        return EnumEntriesKt.enumEntries(values);
    }

    public static int updateChangedFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
