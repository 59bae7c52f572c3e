package unnamed;

import app.evbelia.data.InstalledApp;
import app.evbelia.ui.screens.SplitListScreensKt;
import java.util.List;
import kotlin.jvm.functions.Function1;

/** The app's merged lambda class fg1, by variant as the split lists use it: 23 is an app's list key, 22 the deleted services' no-op restore. */
public final class fg1 implements Function1 {
    private final byte kind;

    public fg1(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        if (kind == 23) {
            return SplitListScreensKt.appKey((InstalledApp) value);
        }
        return SplitListScreensKt.noOpRestore((String) value);
    }
}
