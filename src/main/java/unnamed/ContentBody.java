package unnamed;

import app.evbelia.ui.components.ComposableSingletons$UnifyPageKt;
import app.evbelia.ui.components.ComposableSingletons$UpdateDialogKt;

/**
 * Composable content (composer, changed), its body chosen by type: 11 and 12 are the empty
 * defaults of UnifyPage and UpdateDialog.
 */
public final class ContentBody implements Callback2 {
    public final byte type;

    public ContentBody(byte type) {
        this.type = type;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        switch (type) {
            case 11:
                return ComposableSingletons$UnifyPageKt.emptyContent((Composer) p1, (Integer) p2);
            case 12:
                return ComposableSingletons$UpdateDialogKt.emptyContent((Composer) p1, (Integer) p2);
            default:
                throw new IllegalStateException("no content of type " + type);
        }
    }
}
