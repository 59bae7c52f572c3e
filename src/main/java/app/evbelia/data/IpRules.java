/*
 * Parses IPv4 and IPv6 text into 4- or 16-byte arrays, masks them to a prefix length and formats
 * them back in one canonical form, so that rules can be normalised, compared and matched.
 * normalise() chains parseAddress(), mask() and format(), and isCidr() accepts only text already
 * in that form. contains() masks host and network to the same prefix and compares the bytes.
 * hostRule() and collapseBlock() build full-length and /24 or /48 rules from a single host. The
 * class holds no state; every helper works only on its arguments.
 */
package app.evbelia.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import unnamed.CollectionsKt__CollectionsKt;
import unnamed.CollectionsKt__IterablesKt;
import unnamed.kotlin.ColorFactory;
import unnamed.HexGroupLambda;
import unnamed.Intrinsics;
import kotlin.ranges.RangesKt;
import unnamed.StringBuilderKt;
import unnamed.StringsKt;
import unnamed.StringsKt__StringsJVMKt;

public final class IpRules {
    public static final int $stable = 0;
    public static final int MIN_PREFIX_V4 = 8;
    public static final int MIN_PREFIX_V6 = 16;
    public static final IpRules INSTANCE = new IpRules();

    private IpRules() {
    }

    /**
     * Returns the group at index as lowercase hex without leading zeros, so 0x0db8 becomes "db8".
     */
    public static CharSequence formatLeadingGroup(int[] groups, int index) {
        return format$lambda$2(groups, index);
    }

    public static CharSequence formatTrailingGroup(int[] groups, int index) {
        return format$lambda$3(groups, index);
    }

    /**
     * Requires a 4- or 16-byte array: four bytes become dotted decimal, and any other length is
     * read as eight 16-bit groups.
     */
    private static final String format(byte[] address) {
        try {
            if (address.length == 4) {
                StringBuilder sb = new StringBuilder();
                ((Appendable) sb).append((CharSequence) "");
                int length = address.length;
                int count = 0;
                for (int i = 0; i < length; i++) {
                    byte b = address[i];
                    count++;
                    if (count > 1) {
                        ((Appendable) sb).append((CharSequence) ".");
                    }
                    ((Appendable) sb).append(format$lambda$0(b));
                }
                ((Appendable) sb).append((CharSequence) "");
                return sb.toString();
            }
            int[] groups = new int[8];
            for (int i = 0; i < 8; i++) {
                int offset = i * 2;
                // Each group is built big-endian from a byte pair, and the masks with 255 stop
                // sign extension, so bytes 0x20 and 0x01 give 0x2001.
                groups[i] = ((address[offset] & 255) << 8) | (address[offset + 1] & 255);
            }
            // The longest run of at least two zero groups is written as "::".
            int runStart = -1;
            // runLength starts at 1, so only runs of two or more are taken, and only a strictly
            // longer run replaces the earlier one. For example, 1:0:0:2:0:0:0:3 keeps the run at
            // index 4 and prints "1:0:0:2::3".
            int runLength = 1;
            int index = 0;
            while (true) {
                if (index < 8) {
                    if (groups[index] == 0) {
                        int end = index;
                        while (end < 8 && groups[end] == 0) {
                            end++;
                        }
                        int length = end - index;
                        if (length > runLength) {
                            runLength = length;
                            runStart = index;
                        }
                        index = end;
                    } else {
                        index++;
                    }
                } else {
                    break;
                }
            }
            // With no qualifying run all eight groups are written, and a lone zero group prints as
            // "0".
            if (runStart < 0) {
                StringBuilder sb2 = new StringBuilder();
                ((Appendable) sb2).append((CharSequence) "");
                int count = 0;
                for (int i = 0; i < 8; i++) {
                    int group = groups[i];
                    count++;
                    if (count > 1) {
                        ((Appendable) sb2).append((CharSequence) ":");
                    }
                    ((Appendable) sb2).append(format$lambda$1(group));
                }
                ((Appendable) sb2).append((CharSequence) "");
                return sb2.toString();
            }
            // The head holds the groups before the run and the tail the groups after it; either
            // part may be empty, which gives forms such as "::1" or "fe80::".
            String head = CollectionsKt.joinToString(RangesKt.until(0, runStart), ":", "", "", -1, "...", new HexGroupLambda(groups, (byte) 0));
            return StringBuilderKt.concat(head, "::", CollectionsKt.joinToString(RangesKt.until(runStart + runLength, 8), ":", "", "", -1, "...", new HexGroupLambda(groups, (byte) 1)));
        } catch (Throwable e) {
            // Any throwable from the body, for example an index error for an array of unexpected
            // length, propagates unchanged.
            throw sneakyThrow(e);
        }
    }

    private static final CharSequence format$lambda$0(byte b) {
        // Masking with 255 undoes the signed byte, so a stored -56 prints as "200".
        return String.valueOf(b & 255);
    }

    private static final CharSequence format$lambda$1(int group) {
        ColorFactory.checkRadix(16);
        return Integer.toString(group, 16);
    }

    private static final CharSequence format$lambda$2(int[] groups, int index) {
        int group = groups[index];
        ColorFactory.checkRadix(16);
        return Integer.toString(group, 16);
    }

    private static final CharSequence format$lambda$3(int[] groups, int index) {
        int group = groups[index];
        ColorFactory.checkRadix(16);
        return Integer.toString(group, 16);
    }

    /**
     * Returns a masked copy and leaves the input unchanged. Byte i keeps prefix - 8*i bits,
     * clamped to 0..8. With prefix 20, bytes 0 and 1 keep all bits, byte 2 keeps its top four bits
     * (mask 0xF0) and byte 3 becomes 0.
     */
    private static final byte[] mask(byte[] address, int prefix) {
        byte[] copyOf = Arrays.copyOf(address, address.length);
        int length = copyOf.length;
        for (int i = 0; i < length; i++) {
            int bits = RangesKt.coerceIn(prefix - (i * 8), 0, 8);
            copyOf[i] = (byte) ((bits == 0 ? 0 : (255 << (8 - bits)) & 255) & copyOf[i]);
        }
        return copyOf;
    }

    /**
     * IPv4 recognition is left to isIpv4Literal(); text that is neither IPv4 nor contains a colon
     * gives null, and anything with a colon goes to parseIpv6().
     */
    private static final byte[] parseAddress(String text) {
        if (isIpv4Literal(text)) {
            List parts = StringsKt.split(text, new char[]{}, 6);
            ArrayList arrayList = new ArrayList(CollectionsKt__IterablesKt.collectionSizeOrDefault(parts));
            Iterator it = parts.iterator();
            while (it.hasNext()) {
                // The narrowing cast stores 255 as -1; format() and mask() treat the bytes as
                // unsigned again.
                arrayList.add(Byte.valueOf((byte) Integer.parseInt((String) it.next())));
            }
            return CollectionsKt.toByteArray(arrayList);
        }
        if (!StringsKt.containsChar(text, ':')) {
            return null;
        }
        return parseIpv6(text);
    }

    private static final byte[] parseIpv6(String text) {
        // Rejects empty text, text longer than 45 characters and text holding a '%' zone suffix.
        if (text.length() == 0 || text.length() > 45 || StringsKt.containsChar(text, '%')) {
            return null;
        }
        for (int i = 0; i < text.length(); i++) {
            char charAt = text.charAt(i);
            // Only digits, the hex letters a-f and A-F, ':' and '.' may appear.
            if (!Character.isDigit(charAt) && (('a' > charAt || charAt >= 'g') && (('A' > charAt || charAt >= 'G') && charAt != ':' && charAt != '.'))) {
                return null;
            }
        }
        int gap = StringsKt.indexOf(text, "::", 0, false, 6);
        // The second search starts one character after the first "::", so a second gap, including
        // the overlapping one in "1:::2", makes the text invalid.
        if (gap >= 0 && StringsKt.indexOf(text, "::", gap + 1, false, 4) >= 0) {
            return null;
        }
        // An embedded IPv4 tail fills the last four bytes.
        byte[] ipv4Tail;
        if (StringsKt.containsChar(text, '.')) {
            int tailStart = StringsKt.lastIndexOfChar(text, ':', 0, 6) + 1;
            String substring = text.substring(tailStart);
            if (!isIpv4Literal(substring)) {
                return null;
            }
            List parts = StringsKt.split(substring, new char[]{}, 6);
            ArrayList arrayList = new ArrayList(CollectionsKt__IterablesKt.collectionSizeOrDefault(parts));
            Iterator it = parts.iterator();
            while (it.hasNext()) {
                arrayList.add(Byte.valueOf((byte) Integer.parseInt((String) it.next())));
            }
            ipv4Tail = CollectionsKt.toByteArray(arrayList);
            text = text.substring(0, tailStart);
            if (!StringsKt__StringsJVMKt.endsWith(text, "::", false)) {
                text = StringsKt.removeSuffix(text, ":");
            }
        } else {
            ipv4Tail = null;
        }
        // An IPv4 tail occupies the last two groups, leaving six to be filled from hex.
        int groupCount = ipv4Tail != null ? 6 : 8;
        List list;
        if (gap >= 0) {
            int split = StringsKt.indexOf(text, "::", 0, false, 6);
            List<Integer> leading = parseIpv6$groups(split == -1 ? text : text.substring(0, split));
            if (leading == null) {
                return null;
            }
            List<Integer> trailing = parseIpv6$groups(StringsKt.substringAfter(text, "::"));
            if (trailing == null) {
                return null;
            }
            int missing = groupCount - leading.size() - trailing.size();
            // "::" must stand for at least one zero group; "1::2" gives one leading group, one
            // trailing group and six zeros.
            if (missing < 1) {
                return null;
            }
            ArrayList arrayList2 = new ArrayList(missing);
            for (int i = 0; i < missing; i++) {
                arrayList2.add(0);
            }
            list = CollectionsKt.plus(CollectionsKt.plus(leading, arrayList2), trailing);
        } else {
            // Without a gap the text must hold exactly groupCount groups.
            list = parseIpv6$groups(text);
            if (list == null || list.size() != groupCount) {
                return null;
            }
        }
        byte[] address = new byte[16];
        Iterator it2 = list.iterator();
        int index = 0;
        while (it2.hasNext()) {
            int intValue = ((Number) it2.next()).intValue();
            int offset = index * 2;
            // Each group is stored high byte first, and any IPv4 tail then overwrites bytes 12 to
            // 15.
            address[offset] = (byte) (intValue >> 8);
            address[offset + 1] = (byte) (intValue & 255);
            index++;
        }
        if (ipv4Tail != null) {
            ArraysKt.copyInto(ipv4Tail, address, 12, 0, ipv4Tail.length);
        }
        return address;
    }

    /**
     * An empty side of "::" yields an empty list; any part that is empty or longer than four hex
     * digits makes the whole address invalid.
     */
    private static final List<Integer> parseIpv6$groups(String text) {
        if (text.length() == 0) {
            return CollectionsKt__CollectionsKt.EMPTY;
        }
        List parts = StringsKt.split(text, new char[]{}, 6);
        ArrayList arrayList = new ArrayList(CollectionsKt__IterablesKt.collectionSizeOrDefault(parts));
        Iterator it = parts.iterator();
        while (it.hasNext()) {
            String part = (String) it.next();
            if (part.length() == 0 || part.length() > 4) {
                return null;
            }
            ColorFactory.checkRadix(16);
            arrayList.add(Integer.valueOf(Integer.parseInt(part, 16)));
        }
        return arrayList;
    }

    public final String collapseBlock(String text) {
        String hostRule = hostRule(text);
        if (hostRule == null) {
            return null;
        }
        String address = StringsKt.substringBefore(hostRule, '/');
        return normalise(address + (StringsKt.containsChar(address, ':') ? "/48" : "/24"));
    }

    public static final boolean contains(String cidr, String host) {
        int slash = StringsKt.indexOfChar(cidr, '/', 0, 6);
        if (slash < 0) {
            return false;
        }
        byte[] network = parseAddress(cidr.substring(0, slash));
        if (network == null) {
            return false;
        }
        Integer prefix = StringsKt__StringsJVMKt.toIntOrNull(cidr.substring(slash + 1));
        if (prefix != null) {
            int intValue = prefix.intValue();
            byte[] address = parseAddress(StringsKt.removeSuffix(StringsKt.removePrefix(StringsKt.trim(host).toString(), "["), "]"));
            if (address == null || address.length != network.length || intValue < 0 || intValue > address.length * 8) {
                return false;
            }
            return Arrays.equals(mask(address, intValue), mask(network, intValue));
        }
        return false;
    }

    /**
     * The host may carry surrounding whitespace and brackets; "[2001:DB8::1]" becomes
     * "2001:db8::1/128".
     */
    public static final String hostRule(String host) {
        byte[] address = parseAddress(StringsKt.removeSuffix(StringsKt.removePrefix(StringsKt.trim(host).toString(), "["), "]"));
        if (address == null) {
            return null;
        }
        return format(address) + "/" + (address.length * 8);
    }

    public static final boolean isCidr(String text) {
        return Intrinsics.areEqual(normalise(text), text);
    }

    /**
     * Checks only that the text after the first slash is "128" when the rule contains a colon, or
     * "32" otherwise; the address part is not parsed.
     */
    public static final boolean isHost(String rule) {
        int slash = StringsKt.indexOfChar(rule, '/', 0, 6);
        if (slash < 0) {
            return false;
        }
        return rule.substring(slash + 1).equals(StringsKt.containsChar(rule, ':') ? "128" : "32");
    }

    public static final boolean isIpv4Literal(String text) {
        return DnsPresets.INSTANCE.isIpv4Literal(text);
    }

    public final boolean isIpv6Literal(String text) {
        return parseIpv6(text) != null;
    }

    public static final String normalise(String text) {
        String value = StringsKt.trim(text).toString();
        if (value.length() == 0) {
            return null;
        }
        int slash = StringsKt.indexOfChar(value, '/', 0, 6);
        String prefixText = null;
        if (slash >= 0) {
            prefixText = value.substring(slash + 1);
        }
        if (slash >= 0) {
            value = value.substring(0, slash);
        }
        byte[] address = parseAddress((StringsKt.startsWithChar(value, '[') && StringsKt.endsWithChar(value, ']')) ? value.substring(1, value.length() - 1) : value);
        if (address == null) {
            return null;
        }
        int length = address.length * 8;
        int prefix = length;
        if (prefixText != null) {
            // At most three digits are allowed, which keeps parseInt far from overflow; leading
            // zeros such as "08" are refused.
            if (prefixText.length() == 0 || prefixText.length() > 3) {
                return null;
            }
            for (int i = 0; i < prefixText.length(); i++) {
                if (!Character.isDigit(prefixText.charAt(i))) {
                    return null;
                }
            }
            if (prefixText.length() > 1 && prefixText.charAt(0) == '0') {
                return null;
            }
            prefix = Integer.parseInt(prefixText);
        }
        // The prefix must lie between the family minimum and the address bit length; a /4 or a /33
        // on IPv4 gives null.
        if (prefix <= length) {
            int minPrefix = address.length == 4 ? MIN_PREFIX_V4 : MIN_PREFIX_V6;
            if (prefix >= minPrefix) {
                return format(mask(address, prefix)) + "/" + prefix;
            }
        }
        return null;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
