package app.evbelia.vpn;

import app.evbelia.engine.LogSink;
import app.evbelia.util.Log;

/**
 * Forwards the engine's log lines to {@link Log} under the `UnifyCore` tag, so they land
 * in the same ring buffer and follow its enabled/disabled state. Entries are not
 * redacted; callers must keep secrets out of logged strings.
 */
public final class EngineLogSink implements LogSink {

    public static final EngineLogSink INSTANCE = new EngineLogSink();
    private static final String TAG = "UnifyCore";

    private EngineLogSink() {}

    @Override
    public void write(String message) {
        // Goes through i(), so when enabled engine lines also reach the platform log, not just the
        // ring.
        Log.INSTANCE.i(TAG, message);
    }
}
