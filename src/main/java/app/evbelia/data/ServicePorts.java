package app.evbelia.data;

import java.util.Map;

import unnamed.Maps;
import unnamed.PortLabel;

/**
 * A small map of well-known service/discovery ports (mDNS, SSDP, NetBIOS,
 * LLMNR…).
 *
 * This is NOT a DPI engine — it names well-known ports, full stop.
 */
public final class ServicePorts {
    public static final int $stable = 0;

    public static final ServicePorts INSTANCE = new ServicePorts();

    /**
     * Several ports share one label, e.g. 137, 138 and 139 all map to "NetBIOS".
     */
    private static final Map<Integer, String> NAMES = Maps.mapOf(new PortLabel[] {
        new PortLabel(5353, "mDNS"), new PortLabel(5355, "LLMNR"), new PortLabel(1900, "SSDP"),
        new PortLabel(3702, "WS-Discovery"), new PortLabel(137, "NetBIOS"), new PortLabel(138, "NetBIOS"),
        new PortLabel(139, "NetBIOS"), new PortLabel(67, "DHCP"), new PortLabel(68, "DHCP"),
        new PortLabel(123, "NTP"), new PortLabel(161, "SNMP"), new PortLabel(1985, "HSRP"),
        new PortLabel(445, "SMB"), new PortLabel(548, "AFP"), new PortLabel(631, "IPP"),
        new PortLabel(8009, "Chromecast"), new PortLabel(32410, "Plex"), new PortLabel(32414, "Plex"),
        new PortLabel(53, "DNS"), new PortLabel(853, "DoT")});

    private ServicePorts() {}

    /** The well-known service name for [port], else for [port2]; null when neither is known. */
    public final String nameFor(int port, int port2) {
        // The first port wins: nameFor(5353, 53) gives "mDNS" and nameFor(50000, 53) gives "DNS".
        String str = NAMES.get(Integer.valueOf(port));
        return str == null ? NAMES.get(Integer.valueOf(port2)) : str;
    }

    /** The full known-port table. */
    public final Map<Integer, String> getKnown() {
        // Returns the table itself and not a copy.
        return NAMES;
    }
}
