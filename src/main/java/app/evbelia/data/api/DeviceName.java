/*
 * Builds header-safe forms of a device name. asciiFallback makes a plain-ASCII version and falls
 * back to a fixed text when no visible character survives. rfc8187 builds an RFC 8187 extended
 * value, but only when the name holds something outside printable ASCII; otherwise it returns
 * null. Both cut the name to 64 characters.
 */
package app.evbelia.data.api;

import kotlin.text.CharsKt;
import kotlin.text.Charsets;
import unnamed.StringsKt;

public final class DeviceName {
    public static final int $stable = 0;
    public static final DeviceName INSTANCE = new DeviceName();
    private static final String FALLBACK = "Android device";
    private static final int MAX = 64;
    private static final char[] HEX = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    private DeviceName() {
    }

    public final String asciiFallback(String deviceName) {
        StringBuilder sb = new StringBuilder(deviceName.length());
        int visible = 0;
        for (int index = 0; index < deviceName.length(); index++) {
            char charAt = deviceName.charAt(index);
            boolean printable = true;
            // Control characters below space, and DEL, are dropped entirely rather than replaced.
            if (charAt < ' ' || charAt == 127) {
                printable = false;
            }
            if (printable) {
                // Non-ASCII characters become '?', which is not counted as visible. For example, a
                // name written only in CJK characters gives "??" with visible 0, so FALLBACK is
                // returned.
                if (charAt <= 0 || charAt >= 128) {
                    sb.append('?');
                } else {
                    sb.append(charAt);
                    if (!CharsKt.isWhitespace(charAt)) {
                        visible++;
                    }
                }
            }
        }
        // The name is trimmed first and then cut to 64 chars. The visible count covers the whole
        // name, so any visible character keeps the result non-empty.
        String result = StringsKt.take(64, StringsKt.trim(sb.toString()).toString());
        if (visible == 0) {
            return FALLBACK;
        }
        return result;
    }

    public final String rfc8187(String deviceName) {
        int i = 0;
        int index = 0;
        boolean needsEncoding = false;
        while (index < deviceName.length()) {
            char charAt = deviceName.charAt(index);
            // Any char outside 0x20..0x7E forces the encoded form, including a tab or other
            // control character.
            if (!(' ' <= charAt && charAt < 127)) {
                needsEncoding = true;
                break;
            }
            index++;
        }
        // Printable ASCII names need no extended (RFC 8187) form.
        if (!needsEncoding) {
            return null;
        }
        StringBuilder sb = new StringBuilder("UTF-8''");
        // The cut counts UTF-16 chars, not bytes, so the encoded output can be far longer than 64.
        String truncated = StringsKt.take(64, deviceName);
        byte[] bytes = truncated.getBytes(Charsets.UTF_8);
        int length = bytes.length;
        while (i < length) {
            byte b = bytes[i];
            // Masking with 255 maps each signed byte into 0..255. Bytes of multi-byte UTF-8
            // sequences therefore never match isAttrChar and are always percent-encoded, e.g. "é"
            // gives "UTF-8''%C3%A9". A space becomes "%20".
            char c = (char) (b & 255);
            if (isAttrChar(c)) {
                sb.append(c);
            } else {
                sb.append('%');
                char[] hex = HEX;
                sb.append(hex[(b & 240) >>> 4]);
                sb.append(hex[b & 15]);
            }
            i++;
        }
        return sb.toString();
    }

    /**
     * Accepts ASCII letters, digits and the listed punctuation, which are the characters an
     * extended value may carry unescaped.
     */
    private final boolean isAttrChar(char c) {
        if ('A' <= c && c < '[') {
            return true;
        }
        if (!('a' <= c && c < '{')) {
            if (!('0' <= c && c < ':')) {
                if (!StringsKt.contains("!#$&+-.^_`|~", c)) {
                    return false;
                }
            }
        }
        return true;
    }
}
