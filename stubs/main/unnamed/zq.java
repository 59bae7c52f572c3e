/*
 * The constructor drops kind, so every zq here runs SubscriptionQr's restart block, unlike the
 * app's zq, which picks its variant by kind.
 */
package unnamed;

import app.evbelia.ui.components.QrCodeKt;

/** The app's merged lambda class zq, by variant: 2 is SubscriptionQr's restart block. */
public final class zq implements s90 {
    private final String content;
    private final fv0 modifier;
    private final int changed;
    private final int defaults;

    public zq(String content, fv0 modifier, int changed, int defaults, byte kind) {
        this.content = content;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Object invoke(Object composer, Object flags) {
        return QrCodeKt.subscriptionQrRestart(content, modifier, changed, defaults, (mn) composer, (Integer) flags);
    }
}
