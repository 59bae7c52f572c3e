/*
 * Returns the CryptoPayState for a repository and currency from CryptoPayPrewarm.stateFor. It only
 * calls stateFor when the currency is reported changed or the composer's held value equals
 * Sentinel.a. Otherwise it casts and returns the object the composer already held. A freshly built
 * state is handed to the composer before it is returned.
 */
package app.evbelia.pay;

import unnamed.Composer;
import unnamed.ComposerImpl;
import unnamed.Sentinel;

public final class CryptoPayStateKt {
    public static final CryptoPayState rememberCryptoPayState(OnchainRepository repository, String currencyCode, Composer composer, int i) {
        repository.getClass();
        currencyCode.getClass();
        // Recompute when the caller's change bits or the composer report a new currencyCode.
        boolean changed = (((i & 112) ^ 48) > 32 && ((ComposerImpl) composer).f(currencyCode)) || (i & 48) == 32;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        Object remembered = composerImpl.O();
        Object stateFor;
        if (changed || remembered == Sentinel.a) {
            stateFor = CryptoPayPrewarm.INSTANCE.stateFor(repository, currencyCode);
            composerImpl.j0(stateFor);
            remembered = stateFor;
        }
        return (CryptoPayState) remembered;
    }
}
