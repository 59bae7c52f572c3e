package unnamed;

import app.evbelia.ui.components.HeaderLeading;
import app.evbelia.ui.components.UnifyHeaderKt;
import kotlin.jvm.functions.Function0;

/** The app's merged lambda class dr: the restart block of UnifyHeader. */
public final class dr implements s90 {
    private final HeaderLeading leading;
    private final Function0 onBack;
    private final Function0 onShare;
    private final fv0 modifier;
    private final boolean showShare;
    private final boolean showLogo;
    private final int changed;
    private final int defaults;

    public dr(HeaderLeading leading, Function0 onBack, Function0 onShare, fv0 modifier, boolean showShare, boolean showLogo,
              int changed, int defaults) {
        this.leading = leading;
        this.onBack = onBack;
        this.onShare = onShare;
        this.modifier = modifier;
        this.showShare = showShare;
        this.showLogo = showLogo;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Object invoke(Object composer, Object flags) {
        return UnifyHeaderKt.unifyHeaderRecompose(leading, onBack, onShare, modifier, showShare, showLogo, changed,
                defaults, (mn) composer, (Integer) flags);
    }
}
