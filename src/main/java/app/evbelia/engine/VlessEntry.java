/*
 * Holds one parsed VLESS server endpoint as an immutable value: transport, user id, address, TLS
 * or REALITY parameters, per-transport path, host and service name, and an encryption setting.
 * VlessUri.parse builds these and passes a non-null string for every field, using empty strings
 * for values a link leaves out. Equality and hashing cover all thirteen fields, so two links that
 * differ only in their remark count as different entries. The text form prints a placeholder for
 * the uuid, omits the key material, and adds the derived post-quantum flag.
 */
package app.evbelia.engine;

import java.util.Iterator;

import unnamed.Intrinsics;
import unnamed.ListFactory;

public final class VlessEntry {

    public static final int $stable = 0;

    private final VlessTransport transport;

    /**
     * Lower-cased canonical 8-4-4-4-12 form when built by parse, so links that differ only in hex
     * case compare equal.
     */
    private final String uuid;

    /**
     * A bracketed IPv6 address is stored without its brackets.
     */
    private final String host;

    /**
     * Always between 1 and 65535 when built by parse, which rejects any other port.
     */
    private final int port;

    /**
     * Empty for WebSocket without TLS; for TLS WebSocket parse falls back from sni to the host
     * query value to the address host.
     */
    private final String sni;

    private final String fingerprint;

    /**
     * Non-empty only for REALITY transports, where parse requires pbk; WebSocket entries carry an
     * empty key.
     */
    private final String publicKey;

    private final String shortId;

    /**
     * Percent-decoded text after the first '#' of the link, or empty when there is none.
     */
    private final String remark;

    private final String xhttpPath;

    private final String xhttpHost;

    private final String grpcServiceName;

    /**
     * Filled only for the two xhttp transports; parse stores an absent, empty or "none" value as
     * an empty string.
     */
    private final String encryption;

    public VlessEntry(VlessTransport transport, String uuid, String host, int port, String sni, String fingerprint, String publicKey, String shortId, String remark, String xhttpPath, String xhttpHost, String grpcServiceName, String encryption) {
        this.transport = transport;
        this.uuid = uuid;
        this.host = host;
        this.port = port;
        this.sni = sni;
        this.fingerprint = fingerprint;
        this.publicKey = publicKey;
        this.shortId = shortId;
        this.remark = remark;
        this.xhttpPath = xhttpPath;
        this.xhttpHost = xhttpHost;
        this.grpcServiceName = grpcServiceName;
        this.encryption = encryption;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VlessEntry)) {
            return false;
        }
        VlessEntry entry = (VlessEntry) o;
        return this.transport == entry.transport && Intrinsics.areEqual(this.uuid, entry.uuid) && Intrinsics.areEqual(this.host, entry.host) && this.port == entry.port && Intrinsics.areEqual(this.sni, entry.sni) && Intrinsics.areEqual(this.fingerprint, entry.fingerprint) && Intrinsics.areEqual(this.publicKey, entry.publicKey) && Intrinsics.areEqual(this.shortId, entry.shortId) && Intrinsics.areEqual(this.remark, entry.remark) && Intrinsics.areEqual(this.xhttpPath, entry.xhttpPath) && Intrinsics.areEqual(this.xhttpHost, entry.xhttpHost) && Intrinsics.areEqual(this.grpcServiceName, entry.grpcServiceName) && Intrinsics.areEqual(this.encryption, entry.encryption);
    }

    public final String getEncryption() {
        return this.encryption;
    }

    public final String getFingerprint() {
        return this.fingerprint;
    }

    public final String getGrpcServiceName() {
        return this.grpcServiceName;
    }

    public final String getHost() {
        return this.host;
    }

    public final int getPort() {
        return this.port;
    }

    public final String getPublicKey() {
        return this.publicKey;
    }

    public final String getRemark() {
        return this.remark;
    }

    public final String getShortId() {
        return this.shortId;
    }

    public final String getSni() {
        return this.sni;
    }

    public final VlessTransport getTransport() {
        return this.transport;
    }

    public final String getUuid() {
        return this.uuid;
    }

    public final String getXhttpHost() {
        return this.xhttpHost;
    }

    public final String getXhttpPath() {
        return this.xhttpPath;
    }

    @Override
    public int hashCode() {
        // Starts from the transport hash, folds in the eleven strings in a fixed order and then
        // the port, multiplying by 31 at each step; with transport hash h and every string empty
        // (hash 0), the result is h·31^12 + port in wrapping int arithmetic.
        int hashCode = this.transport.hashCode();
        Iterator iterator = ListFactory.listOf(new String[]{this.uuid, this.host, this.sni, this.fingerprint, this.publicKey, this.shortId, this.remark, this.xhttpPath, this.xhttpHost, this.grpcServiceName, this.encryption}).iterator();
        while (iterator.hasNext()) {
            hashCode = hashCode * 31 + ((String) iterator.next()).hashCode();
        }
        return hashCode * 31 + this.port;
    }

    public final boolean isPostQuantum() {
        // As parse fills encryption, this is true only for an xhttp link whose encryption value is
        // set and is not "none".
        return this.encryption.length() > 0;
    }

    @Override
    public String toString() {
        // The uuid is replaced by a fixed placeholder, and publicKey, shortId, fingerprint and the
        // transport extras are not printed.
        return "VlessEntry(transport=" + this.transport + ", host=" + this.host + ", port=" + this.port + ", sni=" + this.sni + ", remark=" + this.remark + ", uuid=<redacted>, pq=" + isPostQuantum() + ")";
    }
}
