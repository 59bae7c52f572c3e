/*
 * Produces a request signature header. canonicalize joins the upper-cased method, the path, a
 * Base64 SHA-256 of the body and the timestamp with newlines. sign computes HMAC-SHA256 of those
 * bytes with the secret and returns it as lowercase hex. formatHeader wraps that as
 * "v1=<hex>,t=<timestamp>", and signRequest chains all three so the timestamp that is signed is
 * also the one sent.
 */
package app.evbelia.data.api;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import kotlin.text.Charsets;

public final class Hmac {
    public static final int $stable = 0;
    private static final char[] HEX;
    public static final Hmac INSTANCE;
    public static final String HEADER_NAME = "X-Unify-Signature";
    public static final String VERSION = "v1";

    private Hmac() {
    }

    static {
        Hmac hmac = new Hmac();
        INSTANCE = hmac;
        HEX = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    }

    private final String toHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        int length = bytes.length;
        for (int i = 0; i < length; i++) {
            byte b = bytes[i];
            int offset = i * 2;
            char[] hex = HEX;
            // Masking before the shift keeps sign extension out of the high nibble, e.g. byte -1
            // (0xFF) yields "ff".
            chars[offset] = hex[(b & 255) >>> 4];
            chars[offset + 1] = hex[b & 15];
        }
        return new String(chars);
    }

    public final byte[] canonicalize(String method, String path, byte[] body, long timestamp) throws NoSuchAlgorithmException {
        // An empty body is still hashed, so the body line is never blank.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(body);
        String bodyHash = Base64.getEncoder().encodeToString(digest);
        // Locale.ROOT keeps "post" becoming "POST" independent of locale-specific case rules such
        // as the Turkish dotless i.
        String upperCase = method.toUpperCase(Locale.ROOT);
        StringBuilder sb = new StringBuilder();
        sb.append(upperCase);
        sb.append('\n');
        sb.append(path);
        sb.append('\n');
        sb.append(bodyHash);
        sb.append('\n');
        // The timestamp is the last line, with no trailing newline. For example, GET /x with an
        // empty body at t=1000 becomes "GET\n/x\n<base64 digest>\n1000".
        sb.append(timestamp);
        byte[] bytes = sb.toString().getBytes(Charsets.UTF_8);
        return bytes;
    }

    public final String formatHeader(String mac, long timestamp) {
        return "v1=" + mac + ",t=" + timestamp;
    }

    public final String sign(byte[] canonical, byte[] secret) throws InvalidKeyException, NoSuchAlgorithmException {
        // A new Mac is created on every call, so no Mac instance is shared between calls.
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret, "HmacSHA256"));
        byte[] signature = mac.doFinal(canonical);
        return toHex(signature);
    }

    public final String signRequest(String method, String path, byte[] body, byte[] secret, long timestamp) throws InvalidKeyException,
            NoSuchAlgorithmException {
        return formatHeader(sign(canonicalize(method, path, body, timestamp), secret), timestamp);
    }
}
