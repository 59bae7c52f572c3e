package unnamed;

import app.evbelia.ui.components.QrCodeKt;

/** The app's merged lambda class ym0, by variant: 1 is AddressQr's restart block. */
public final class ym0 implements s90 {
    private final String address;
    private final fv0 modifier;
    private final Integer icon;
    private final int changed;
    private final int defaults;

    /**
     * Ignores kind, always running AddressQr's restart; the merged class switches on it.
     */
    public ym0(String address, fv0 modifier, Integer icon, int changed, int defaults, byte kind) {
        this.address = address;
        this.modifier = modifier;
        this.icon = icon;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Object invoke(Object composer, Object flags) {
        return QrCodeKt.addressQrRestart(address, modifier, icon, changed, defaults, (mn) composer, (Integer) flags);
    }
}
