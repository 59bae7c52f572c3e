/*
 * Parses and formats account addresses, each held as a workchain number and a 32-byte hash. parse
 * accepts raw "workchain:hex" text or a 36-byte base64 form in either the URL-safe or the standard
 * alphabet. In the base64 form the last two bytes must match a CRC-16 of the first 34. friendly
 * builds that same 36-byte layout and emits URL-safe base64, so crc16 serves both directions and a
 * friendly string parses back to the same workchain and hash.
 */
package app.evbelia.pay;

import java.util.Base64;
import java.util.List;

import kotlin.collections.ArraysKt;
import unnamed.kotlin.ColorFactory;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Preconditions;
import unnamed.StringsKt;

public final class TonAddress {
    public static final Companion Companion = new Companion(null);
    public static final int $stable = 8;
    private final byte[] hash;
    private final int workchain;

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final TonAddress parse(String raw) {
            raw.getClass();
            String trimmed = StringsKt.M0(raw).toString();
            if (StringsKt.n0(trimmed, ':')) {
                // Raw form: "<workchain>:<64 hex digits>"
                List parts = StringsKt.E0(trimmed, new char[]{}, 2);
                String workchainText = (String) parts.get(0);
                String hex = (String) parts.get(1);
                // The workchain may be negative, e.g. "-1" parses to -1. Non-numeric text throws
                // NumberFormatException.
                int parseInt = Integer.parseInt(workchainText);
                byte[] hash = new byte[32];
                // Each byte comes from one hex pair, e.g. "ff" parses to 255 and casts to byte -1.
                // Hex shorter than 64 characters throws StringIndexOutOfBoundsException, and
                // characters past the 64th are not read.
                for (int i = 0; i < 32; i++) {
                    String substring = hex.substring(i * 2, (i * 2) + 2);
                    ColorFactory.n(16);
                    hash[i] = (byte) Integer.parseInt(substring, 16);
                }
                return new TonAddress(parseInt, hash);
            }
            // Mapping '-' to '+' and '_' to '/' lets the basic decoder accept URL-safe input too.
            // Any other invalid character throws IllegalArgumentException.
            Base64.Decoder decoder = Base64.getDecoder();
            String plus = trimmed.replace('-', '+');
            plus.getClass();
            String standard = plus.replace('_', '/');
            standard.getClass();
            byte[] decoded = decoder.decode(standard);
            // Expected layout: flag byte, workchain byte, 32 hash bytes and 2 CRC bytes, 36 in
            // all.
            if (decoded.length != 36) {
                Preconditions.requireFailed("address length");
                return null;
            }
            int crc = crc16(ArraysKt.copyOfRange(decoded, 0, 34));
            // The stored CRC is big-endian: byte 34 must equal the high 8 bits and byte 35 the low
            // 8 bits.
            if ((decoded[34] & 255) == (crc >>> 8) && (decoded[35] & 255) == (crc & 255)) {
                // decoded[1] is a signed byte, so a workchain byte 0xFF yields -1. The flag byte
                // decoded[0] is not checked.
                return new TonAddress(decoded[1], ArraysKt.copyOfRange(decoded, 2, 34));
            }
            Preconditions.requireFailed("address crc");
            return null;
        }

        // CRC-16/XMODEM: polynomial 0x1021, initial value 0.
        public final int crc16(byte[] data) {
            data.getClass();
            int i = 0;
            // Each byte is XORed into the high 8 bits, then shifted out bit by bit, XORing 4129
            // whenever the bit leaving position 15 was set. An empty array returns 0.
            for (byte b : data) {
                i ^= (b & 255) << 8;
                for (int bit = 0; bit < 8; bit++) {
                    int carry = i & 32768;
                    i <<= 1;
                    if (carry != 0) {
                        i ^= 4129;
                    }
                }
            }
            // The loop never masks, so i grows past 16 bits. Higher bits never feed back into
            // lower ones, so masking once at the end gives the same result.
            return i & 65535;
        }
    }

    /** Companion.parse, as Kotlin callers reach it. */
    public static TonAddress parse(String raw) {
        return Companion.parse(raw);
    }

    /**
     * The array is stored as given, and getHash returns that same array. Any length but 32 fails
     * the requirement.
     */
    public TonAddress(int workchain, byte[] hash) {
        hash.getClass();
        this.workchain = workchain;
        this.hash = hash;
        if (hash.length != 32) {
            Preconditions.requireFailed("Failed requirement.");
        }
    }

    public final String friendly(boolean bounceable) {
        // The flag byte is 17 for bounceable and 81 otherwise. The cast keeps only the low 8 bits
        // of the workchain, so -1 becomes 0xFF, which parse reads back as -1.
        byte[] body = ArraysKt.plus(new byte[]{(byte) (bounceable ? 17 : 81), (byte) this.workchain}, this.hash);
        int crc16 = Companion.crc16(body);
        // The CRC is appended high byte first, in the order parse checks it.
        byte[] full = ArraysKt.plus(body, new byte[]{(byte) (crc16 >>> 8), (byte) crc16});
        // 36 bytes is a multiple of 3, so the output is always 48 characters with no '=' padding.
        String encodeToString = Base64.getUrlEncoder().encodeToString(full);
        encodeToString.getClass();
        return encodeToString;
    }

    public final byte[] getHash() {
        return this.hash;
    }

    public final int getWorkchain() {
        return this.workchain;
    }
}
