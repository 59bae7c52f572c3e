/*
 * Helpers for parsing configuration. The first splits a CIDR string at its slash into address and
 * prefix length. The second gathers the non-blank strings from a JSON array found under a key.
 */
package app.evbelia.vpn;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.CidrBlock;
import unnamed.EmptyItemList;
import unnamed.IntRanges;
import unnamed.IntStepIterator;
import unnamed.Preconditions;
import unnamed.StringSearch;
import unnamed.StringsCompat;

public final class EvbeLiaServiceKt {

    /**
     * Splits a CIDR into its address and prefix length.
     *
     *   "0.0.0.0/0"  → "0.0.0.0", 0
     *   "8.8.0.0/16" → "8.8.0.0", 16
     */
    static final CidrBlock splitCidr(String cidr) {
        int slash = StringSearch.indexOf(cidr, '/', 0, 6);
        // A slash at index 0, as in "/24", leaves no address, so it is rejected here along with
        // any negative (not-found) result.
        if (slash <= 0) {
            Preconditions.failFormat("not a CIDR: " + cidr);
            return null;
        }
        Integer prefixLength = StringsCompat.toIntOrNull(cidr.substring(slash + 1));
        if (prefixLength == null) {
            Preconditions.failParse("bad prefix length in " + cidr);
            return null;
        }
        String addr = cidr.substring(0, slash);
        return new CidrBlock(addr, prefixLength);
    }

    /** The non-blank strings of the array under [key]; empty when there is no such array. */
    static final List<String> stringList(JSONObject root, String key) {
        JSONArray array = root.optJSONArray(key);
        if (array == null) {
            return EmptyItemList.INSTANCE;
        }
        Iterable indices = IntRanges.until(0, array.length());
        ArrayList<String> destination = new ArrayList<>();
        Iterator iterator2 = indices.iterator();
        while (iterator2.hasNext()) {
            String optString = array.optString(((IntStepIterator) iterator2).nextInt());
            // Indices run from 0 up to the array length. Blank elements become null so the next
            // check drops them, and a missing key yields the shared empty list.
            if (StringSearch.isBlank(optString)) {
                optString = null;
            }
            if (optString != null) {
                destination.add(optString);
            }
        }
        return destination;
    }
}
