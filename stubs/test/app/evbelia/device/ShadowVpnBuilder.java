package app.evbelia.device;

import android.net.IpPrefix;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stand-in for the device's VPN interface behind VpnService.Builder, which the JVM host lacks: a
 * Robolectric shadow (registered in robolectric.properties) that keeps the addresses, routes and
 * DNS servers it is given and, on establish, hands out a descriptor of a scratch file as the
 * interface. It moves no packets.
 */
@Implements(VpnService.Builder.class)
public class ShadowVpnBuilder {

    @RealObject private VpnService.Builder real;

    /** What the last established interface was given, as "address/prefix" and plain addresses. */
    public static final List<String> addresses = new ArrayList<>();
    public static final List<String> routes = new ArrayList<>();
    public static final List<String> dnsServers = new ArrayList<>();

    private final List<String> pendingAddresses = new ArrayList<>();
    private final List<String> pendingRoutes = new ArrayList<>();
    private final List<String> pendingDns = new ArrayList<>();

    @Implementation
    protected VpnService.Builder addAddress(String address, int prefixLength) {
        pendingAddresses.add(address + "/" + prefixLength);
        return real;
    }

    @Implementation
    protected VpnService.Builder addRoute(String address, int prefixLength) {
        pendingRoutes.add(address + "/" + prefixLength);
        return real;
    }

    @Implementation
    protected VpnService.Builder excludeRoute(IpPrefix prefix) {
        return real;
    }

    @Implementation
    protected VpnService.Builder addDnsServer(String address) {
        pendingDns.add(address);
        return real;
    }

    @Implementation
    protected ParcelFileDescriptor establish() throws IOException {
        synchronized (ShadowVpnBuilder.class) {
            addresses.clear();
            addresses.addAll(pendingAddresses);
            routes.clear();
            routes.addAll(pendingRoutes);
            dnsServers.clear();
            dnsServers.addAll(pendingDns);
        }
        File tun = File.createTempFile("tun", null);
        tun.deleteOnExit();
        return ParcelFileDescriptor.open(tun, ParcelFileDescriptor.MODE_READ_WRITE);
    }
}
