/*
 * Funnels five single-argument view-model callbacks through one Function1 class: invoke casts its
 * argument to LoginState or LiveConnection according to selector and returns whatever the matching
 * static helper returns.
 */
package app.evbelia.ui;

import app.evbelia.data.LiveConnection;
import app.evbelia.ui.screens.LoginState;

import kotlin.jvm.functions.Function1;

// The selector picks which view-model callback this instance stands for.
public final class AppCallbackDispatcher implements Function1 {
    public final byte selector;

    public AppCallbackDispatcher(byte selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke(Object o) {
        switch (this.selector) {
            case 0:
                return AppViewModel$onAuthCallback$5.withGoogleFailure((LoginState) o);
            case 1:
                return AppViewModel$resendCode$2.clearedCodeState((LoginState) o);
            case 2:
                return AppViewModel$startConnectionPolling$1.connectionStartKey((LiveConnection) o);
            case 3:
                return AppViewModel$startConnectionPolling$1.connectionIdKey((LiveConnection) o);
            // Every selector other than 0 to 3, negative bytes included, lands here and is handled
            // as the submit-email step.
            default:
                return AppViewModel$submitEmail$3.toCodeStep((LoginState) o);
        }
    }
}
