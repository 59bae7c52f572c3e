package app.evbelia.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * User-facing switch for the support-log ring buffer kept by {@link Log}. Off by
 * default. When the switch is on, {@link Log} keeps a bounded in-memory tail;
 * {@link #share} hands that tail to any app the user chooses via the system share
 * sheet. Collected logs are wiped as soon as the switch goes off.
 */
public final class Diagnostics {

    /**
     * Single shared instance; the switch itself lives in SharedPreferences, so every instance
     * would read the same value.
     */
    public static final Diagnostics INSTANCE = new Diagnostics();

    private static final String PREFS = "diagnostics";
    private static final String K_ON = "on";

    private Diagnostics() {}

    public boolean read(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, 0).getBoolean(K_ON, false);
    }

    public void set(Context context, boolean on) {
        // apply() writes asynchronously, so a read() right after this may hit the in-memory copy
        // before it reaches disk.
        context.getApplicationContext().getSharedPreferences(PREFS, 0).edit().putBoolean(K_ON, on).apply();
        Log.INSTANCE.setEnabled(on);
        // Logging is disabled before the buffer is cleared, so a normal log call made after this
        // point is not kept.
        if (!on) Log.INSTANCE.clearCollected();
    }

    /** Applies the stored switch to {@link Log} on a background thread. */
    public void init(Context context) {
        Context app = context.getApplicationContext();
        // The first SharedPreferences read can block on disk, so it runs off the calling thread.
        // Until it finishes, Log stays at its default (off) and drops lines.
        new Thread(() -> Log.INSTANCE.setEnabled(read(app)), "diagnostics-init").start();
    }

    /**
     * Opens the system share sheet with the collected tail in the body. Returns
     * `false` if nothing has been collected or the share sheet could not be started.
     */
    public boolean share(Context context) {
        String body = Log.INSTANCE.collected();
        // An empty buffer, or one holding only whitespace, counts as nothing to share.
        if (isBlank(body)) return false;
        String header = "UNIFY VPN 1.1.2 / Android " + Build.VERSION.RELEASE + "\n\n";
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, "UNIFY VPN support logs");
        send.putExtra(Intent.EXTRA_TEXT, header + body);
        try {
            // NEW_TASK lets this start from a non-Activity context such as a service or the
            // application context.
            context.startActivity(Intent.createChooser(send, null)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (Throwable failure) {
            return false;
        }
    }

    /** True when the text is empty or holds only whitespace. */
    private static boolean isBlank(String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // isSpaceChar also covers no-break spaces, which isWhitespace does not count.
            if (!Character.isWhitespace(c) && !Character.isSpaceChar(c)) return false;
        }
        return true;
    }
}
