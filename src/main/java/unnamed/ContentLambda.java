package unnamed;

import app.evbelia.ui.theme.ThemeKt;

/**
 * Composable content lambda (composer, changed), its body chosen by type: 1 is UnifyTheme's
 * content under the providers.
 */
public final class ContentLambda implements s90 {
    public final Object captured;
    public final byte type;

    public ContentLambda(Object captured, byte type) {
        this.captured = captured;
        this.type = type;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        switch (type) {
            case 1:
                return ThemeKt.wrapUnifyThemeContent((s90) captured, (mn) p1, (Integer) p2);
            default:
                throw new IllegalStateException("no lambda of type " + type);
        }
    }
}
