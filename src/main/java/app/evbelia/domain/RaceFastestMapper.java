/*
 * Function1 adapter that forwards its Map.Entry argument to ConnectPolicy$raceFastest$2.mapEntry
 * and returns the result.
 */
package app.evbelia.domain;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class RaceFastestMapper implements Function1 {
    @Override
    public final Object invoke(Object entry) {
        return ConnectPolicy$raceFastest$2.mapEntry((Map.Entry) entry);
    }
}
