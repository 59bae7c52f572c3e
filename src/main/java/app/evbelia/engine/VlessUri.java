package app.evbelia.engine;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.text.Charsets;
import unnamed.DelimitedSequence;
import unnamed.HostPort;
import unnamed.MappingFunction;
import unnamed.Maps;
import unnamed.Sequences;
import unnamed.StringConversions;
import unnamed.StringsKt;

public final class VlessUri {

    public static final int $stable = 0;

    public static final VlessUri INSTANCE = new VlessUri();

    private VlessUri() {
    }

    // Accessor for the lambda used by parseAll.
    public static VlessEntry parseEntry(String s) {
        return parseAll$lambda$0(s);
    }

    private static final VlessEntry parseAll$lambda$0(String s) {
        return INSTANCE.parse(s);
    }

    private final HostPort parseHostPort(String s) {
        if (StringsKt.startsWith(s, '[')) {
            int indexOf = StringsKt.indexOf(s, ']', 0, 6);
            if (indexOf >= 0) {
                String bracketHost = s.substring(1, indexOf);
                String tail = s.substring(indexOf + 1);
                if (StringsKt.startsWith(tail, ':')) {
                    Integer portValue = StringConversions.toIntOrNull(tail.substring(1));
                    if (portValue != null) {
                        int intValue = portValue.intValue();
                        if (bracketHost.length() != 0 && 1 <= intValue && intValue < 65536) {
                            return new HostPort(bracketHost, portValue);
                        }
                    }
                }
                return null;
            }
            return null;
        }
        int lastIndexOf = StringsKt.lastIndexOf(s, ':', 0, 6);
        // An index of -1 means no colon, and 0 means an empty host, as in ":443"; both are
        // rejected.
        if (lastIndexOf <= 0) {
            return null;
        }
        String plainHost = s.substring(0, lastIndexOf);
        if (plainHost.length() == 0) {
            return null;
        }
        Integer portValue = StringConversions.toIntOrNull(s.substring(lastIndexOf + 1));
        if (portValue != null) {
            int intValue = portValue.intValue();
            if (1 <= intValue && intValue < 65536) {
                return new HostPort(plainHost, portValue);
            }
            return null;
        }
        return null;
    }

    /**
     * Splits on '&' and skips empty pieces such as the gap in "a=1&&b=2". Each piece is cut at its
     * first '=', so "path=/x=y" keeps "/x=y" as the value and a bare "flag" maps to an empty
     * string. Keys and values are decoded separately, and a repeated key keeps its last value
     * because later puts overwrite earlier ones.
     */
    private final Map<String, String> parseQuery(String s) {
        if (s.length() == 0) {
            return Maps.EMPTY;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        for (String s2 : (List<String>) StringsKt.split(s, new char[]{'&'}, 6)) {
            if (s2.length() != 0) {
                int indexOf = StringsKt.indexOf(s2, '=', 0, 6);
                String key = indexOf >= 0 ? s2.substring(0, indexOf) : s2;
                String value = indexOf >= 0 ? s2.substring(indexOf + 1) : "";
                String percentDecode = percentDecode(key);
                String percentDecode2 = percentDecode(value);
                hashMap.put(percentDecode, percentDecode2);
            }
        }
        return hashMap;
    }

    /**
     * Accepts only 36 characters with a dash at each of those positions and a hex digit at every
     * other index. It then lower-cases the text with Locale.ROOT, so the result does not depend on
     * the device locale.
     */
    private final String parseUuid(String s) {
        if (s.length() == 36) {
            // Positions of the dashes in the canonical 8-4-4-4-12 form
            int[] is = {8, 13, 18, 23};
            int length = s.length();
            for (int i = 0; i < length; i++) {
                char charAt = s.charAt(i);
                // Checks i against the four dash positions; dashSlot stays -1 unless i is one of
                // them.
                int slot = 0;
                int dashSlot = -1;
                while (true) {
                    if (slot >= 4) {
                        break;
                    } else if (i == is[slot]) {
                        dashSlot = slot;
                        break;
                    } else {
                        slot++;
                    }
                }
                if (!(dashSlot >= 0 ? charAt == '-' : isHexDigit(charAt))) {
                    return null;
                }
            }
            return s.toLowerCase(Locale.ROOT);
        }
        return null;
    }

    /**
     * Returns the input unchanged when it has neither '%' nor '+'. Otherwise it works on the UTF-8
     * bytes: '+' becomes a space, '%' followed by two hex digits becomes one byte, and a '%' that
     * is truncated or followed by non-hex is copied as is, so "a%2" stays "a%2". Because the
     * collected bytes are decoded as UTF-8 only at the end, multi-byte escapes join up: "%C3%A9"
     * gives "é".
     */
    private final String percentDecode(String s) {
        if (!StringsKt.contains(s, '%') && !StringsKt.contains(s, '+')) {
            return s;
        }
        byte[] bytes = s.getBytes(Charsets.UTF_8);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(bytes.length);
        int i = 0;
        while (i < bytes.length) {
            byte b = bytes[i];
            if (b == 43) {
                byteArrayOutputStream.write(32);
                i++;
            } else if (b == 37) {
                int last = i + 2;
                if (last < bytes.length) {
                    int digit = Character.digit((char) bytes[i + 1], 16);
                    int digit2 = Character.digit((char) bytes[last], 16);
                    if (digit >= 0 && digit2 >= 0) {
                        byteArrayOutputStream.write((digit * 16) + digit2);
                        i += 3;
                    } else {
                        byteArrayOutputStream.write(b);
                        i++;
                    }
                } else {
                    byteArrayOutputStream.write(b);
                    i++;
                }
            } else {
                byteArrayOutputStream.write(b);
                i++;
            }
        }
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        return new String(byteArray, Charsets.UTF_8);
    }

    private final String stripScheme(String s) {
        return (s.length() >= 8 && s.regionMatches(true, 0, "vless://", 0, 8)) ? s.substring(8) : null;
    }

    public static List<VlessEntry> parseAll(String s) {
        DelimitedSequence delimitedSequence = new DelimitedSequence(s, (byte) 3);
        return Sequences.toList(Sequences.mapNotNull(delimitedSequence, new MappingFunction((byte) 24)));
    }

    public final VlessEntry parse(String s) {
        // Whitespace is trimmed before the scheme check, so a link copied with a trailing newline
        // still parses.
        String rest = stripScheme(StringsKt.trim(s).toString());
        if (rest == null) {
            return null;
        }
        int at = StringsKt.indexOf(rest, '@', 0, 6);
        // This rejects both a missing '@' and an empty user part.
        if (at <= 0) {
            return null;
        }
        String uuid = parseUuid(rest.substring(0, at));
        if (uuid == null) {
            return null;
        }
        String address = rest.substring(at + 1);
        // The fragment is cut off before the query is looked for, so a '?' inside the remark does
        // not start a query, while a '#' inside a query value ends the query there.
        int hashIndex = StringsKt.indexOf(address, '#', 0, 6);
        String remark;
        if (hashIndex >= 0) {
            String beforeFragment = address.substring(0, hashIndex);
            remark = percentDecode(address.substring(hashIndex + 1));
            address = beforeFragment;
        } else {
            remark = "";
        }
        int queryIndex = StringsKt.indexOf(address, '?', 0, 6);
        String hostPortText = queryIndex >= 0 ? address.substring(0, queryIndex) : address;
        String queryText = queryIndex >= 0 ? address.substring(queryIndex + 1) : "";
        HostPort hostPort = parseHostPort(hostPortText);
        if (hostPort == null) {
            return null;
        }
        String host = (String) hostPort.host;
        int port = ((Number) hostPort.port).intValue();
        Map<String, String> query = parseQuery(queryText);
        // A missing type defaults to tcp, so a link without type is rejected just below.
        String security = query.get("security");
        if (security == null) {
            security = "none";
        }
        String type = query.get("type");
        if (type == null) {
            type = "tcp";
        }
        String mode = query.get("mode");
        if (mode == null) {
            mode = "";
        }
        String flow = query.get("flow");
        boolean vision = flow != null && StringConversions.startsWith(flow, "xtls-rprx-vision", false);
        // Plain TCP and the Vision flow are rejected
        if (type.equals("tcp") || vision) {
            return null;
        }
        VlessTransport transport;
        // Only the exact pairs xhttp/auto and xhttp/packet-up are accepted; xhttp with any other
        // mode, or with none, falls through to the ws test and returns null.
        if (type.equals("xhttp") && mode.equals("auto")) {
            transport = VlessTransport.XRX;
        } else if (type.equals("xhttp") && mode.equals("packet-up")) {
            transport = VlessTransport.XRP;
        } else if (type.equals("grpc")) {
            transport = VlessTransport.GRPC;
        } else {
            if (!type.equals("ws")) {
                return null;
            }
            transport = VlessTransport.WS;
        }
        // The fingerprint stays "chrome" for any TLS or REALITY link without fp; only WebSocket
        // without security clears it.
        String fingerprint = "chrome";
        String sni;
        String publicKey;
        String shortId;
        if (transport == VlessTransport.WS) {
            // WebSocket accepts either no security or TLS
            if (security.equalsIgnoreCase("none")) {
                fingerprint = "";
                sni = "";
                publicKey = "";
            } else {
                if (!security.equalsIgnoreCase("tls")) {
                    return null;
                }
                // For example, a TLS WebSocket link with host=cdn.test and no sni gets cdn.test as
                // its SNI.
                sni = query.get("sni");
                if (sni == null || sni.length() == 0) {
                    sni = query.get("host");
                    if (sni == null || sni.length() == 0) {
                        sni = host;
                    }
                }
                String fp = query.get("fp");
                if (fp != null) {
                    fingerprint = fp;
                }
                publicKey = "";
            }
            shortId = "";
        } else {
            // All other transports require REALITY
            if (!security.equalsIgnoreCase("reality")) {
                return null;
            }
            // Both sni and pbk must be present and non-empty, while a missing sid becomes an empty
            // string.
            sni = query.get("sni");
            if (sni == null) {
                return null;
            }
            publicKey = query.get("pbk");
            if (publicKey == null || sni.length() == 0 || publicKey.length() == 0) {
                return null;
            }
            shortId = query.get("sid");
            if (shortId == null) {
                shortId = "";
            }
            String fp = query.get("fp");
            if (fp != null) {
                fingerprint = fp;
            }
        }
        // The table maps XRX to 1, XRP to 2 and WS to 3, and leaves GRPC at 0.
        int[] mapping = WhenMappings.$EnumSwitchMapping$0;
        String xhttpPath;
        String xhttpHost;
        // Path and host are read for both xhttp transports and for WebSocket; for WebSocket the
        // same host value may also have supplied the SNI above.
        switch (mapping[transport.ordinal()]) {
            case 1:
            case 2:
            case 3: {
                String path = query.get("path");
                xhttpPath = path == null ? "" : path;
                String pathHost = query.get("host");
                xhttpHost = pathHost == null ? "" : pathHost;
                break;
            }
            default:
                xhttpPath = "";
                xhttpHost = "";
                break;
        }
        String grpcServiceName;
        // serviceName is kept only for grpc links and ignored for every other transport.
        if (transport != VlessTransport.GRPC || (grpcServiceName = query.get("serviceName")) == null) {
            grpcServiceName = "";
        }
        String encryption;
        // Only the xhttp cases read encryption, so grpc and ws entries always report isPostQuantum
        // as false.
        switch (mapping[transport.ordinal()]) {
            case 1:
            case 2:
                encryption = query.get("encryption");
                if (encryption == null || encryption.length() == 0 || encryption.equals("none")) {
                    encryption = "";
                }
                break;
            default:
                encryption = "";
                break;
        }
        return new VlessEntry(transport, uuid, host, port, sni, fingerprint, publicKey, shortId, remark, xhttpPath, xhttpHost, grpcServiceName, encryption);
    }

    public static final class WhenMappings {
        public static final int[] $EnumSwitchMapping$0;

        static {
            // GRPC is never assigned, so its slot keeps the array's initial 0 and it reaches the
            // default case of both switches in parse.
            int[] is = new int[VlessTransport.values().length];
            try {
                is[VlessTransport.XRX.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
            }
            try {
                is[VlessTransport.XRP.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
            }
            try {
                is[VlessTransport.WS.ordinal()] = 3;
            } catch (NoSuchFieldError e) {
            }
            $EnumSwitchMapping$0 = is;
        }
    }

    private final boolean isHexDigit(char c) {
        // ':' is the character right after '9', and 'g' and 'G' follow 'f' and 'F', so the
        // half-open ranges cover 0-9, a-f and A-F.
        return ('0' <= c && c < ':') || ('a' <= c && c < 'g') || ('A' <= c && c < 'G');
    }
}
