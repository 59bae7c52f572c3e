/*
 * Lists the four transports a VLESS link can map to, each with its wire name, and answers fixed
 * per-transport questions through switches over the constant. XRX and XRP are the xhttp variants,
 * which VlessUri.parse picks from the modes auto and packet-up; GRPC and WS come from the type
 * values grpc and ws.
 */
package app.evbelia.engine;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import unnamed.Preconditions;

public enum VlessTransport {
    XRX("xrx"),
    XRP("xrp"),
    GRPC("grpc"),
    WS("ws");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String wire;

    VlessTransport(String wire) {
        this.wire = wire;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    /**
     * Returns true for all four constants.
     */
    public final boolean carriesUdp() {
        switch (this) {
            case XRX:
            case XRP:
            case GRPC:
            case WS:
                return true;
            default:
                Preconditions.noWhenBranchMatched();
                return false;
        }
    }

    /**
     * XRX ranks 2 and XRP 1, while GRPC and WS share 0, so a comparison by rank alone cannot order
     * those two.
     */
    public final int getPreferenceRank() {
        switch (this) {
            case XRX:
                return 2;
            case XRP:
                return 1;
            case GRPC:
                return 0;
            case WS:
                return 0;
            default:
                Preconditions.noWhenBranchMatched();
                return 0;
        }
    }

    public final String getWire() {
        return this.wire;
    }

    public final boolean isXhttp() {
        switch (this) {
            case XRX:
            case XRP:
                return true;
            case GRPC:
            case WS:
                return false;
            default:
                Preconditions.noWhenBranchMatched();
                return false;
        }
    }
}
