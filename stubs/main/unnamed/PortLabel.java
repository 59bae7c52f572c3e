package unnamed;

import kotlin.Pair;

/** Stand-in for kotlin.Pair as used for a port and its label (`port to "label"`). */
public final class PortLabel {

    final Pair<Integer, String> pair;

    public PortLabel(int port, String label) {
        this.pair = new Pair<>(port, label);
    }
}
