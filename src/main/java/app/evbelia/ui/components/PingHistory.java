/*
 * Keeps the newest 40 ping times in milliseconds in a StateList. push drops nulls, appends the
 * value, then removes from the front, so after the 41st push the oldest sample is gone and 40
 * remain.
 */
package app.evbelia.ui.components;

import java.util.List;

import unnamed.StateList;

public final class PingHistory {
    public static final int $stable = 0;
    private static final StateList buf = new StateList();
    public static final PingHistory INSTANCE = new PingHistory();

    private PingHistory() {
    }

    /**
     * Returns the list itself rather than a copy, so readers see later pushes and resets.
     */
    public final List<Integer> getSamples() {
        return buf;
    }

    public final synchronized void push(Integer ms) {
        if (ms == null) {
            return;
        }
        buf.add(ms);
        // keep only the newest 40 samples
        while (buf.size() > 40) {
            buf.remove(0);
        }
    }

    public final synchronized void reset() {
        buf.clear();
    }
}
