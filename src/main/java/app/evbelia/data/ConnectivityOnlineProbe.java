/*
 * Forwards each argument-free invoke to one of two Connectivity$online$1 helpers, chosen by the
 * kind byte set at construction.
 */
package app.evbelia.data;

import kotlin.jvm.functions.Function0;

/** The zero-argument lambdas of Connectivity's online flow, picked by [kind]. */
public final class ConnectivityOnlineProbe implements Function0 {
    public final byte kind;

    public ConnectivityOnlineProbe(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return Connectivity$online$1.invokeSuspend$lambda$0();
            // Every kind other than 0 reaches this helper.
            default:
                return Connectivity$online$1.invokeSuspend$lambda$1();
        }
    }
}
