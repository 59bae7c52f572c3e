package unnamed;

import app.evbelia.data.SecureStore;
import kotlin.jvm.functions.Function0;

/** Stand-in for the app's lambda class of SecureStore's `by lazy { loadOrCreateKey() }` (variant 0). */
public final class KeyLoader implements Function0<Object> {

    private final SecureStore store;

    public KeyLoader(SecureStore store, byte variant) {
        if (variant != 0) throw new IllegalArgumentException("unknown variant " + variant);
        this.store = store;
    }

    @Override
    public Object invoke() {
        return SecureStore.loadKey(store);
    }
}
