package app.evbelia.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import unnamed.EmptyList;
import unnamed.EmptyMap;
import unnamed.StringsKt;

/**
 * Codecs for the pings and apps warm slots: decode rejects malformed
 * elements (blank names, non-positive millis) and clamps the element
 * counts, so a corrupt slot degrades to no warm data. Encoders apply the
 * same clamps.
 */
public final class WarmCodec {
    public static final int $stable = 0;

    // hard caps, so a corrupt slot degrades instead of rendering
    // thousands of rows.
    public static final int MAX_PINGS = 64;

    /**
     * decodeApps and encodeApps use the literal 1000, so change them together with this.
     */
    public static final int MAX_APPS = 1000;

    public static final WarmCodec INSTANCE = new WarmCodec();

    private WarmCodec() {}

    /** Decode the PINGS slot (a JSON object of label to millis), strictly. */
    public final Map<String, Integer> decodePings(String body) {
        Map result = EmptyMap.INSTANCE;
        if (body != null && !StringsKt.isBlank(body)) {
            JSONObject obj;
            try {
                obj = new JSONObject(body);
            } catch (Exception e) {
                return result;
            }
            Map pings = new LinkedHashMap();
            Iterator<String> it = obj.keys();
            while (it.hasNext()) {
                String key = it.next();
                // Counts only accepted entries; rejected ones do not use up the cap. With 100 keys
                // whose first 10 are zero, reading continues until 64 are kept.
                if (pings.size() >= 64) {
                    return pings;
                }
                // optInt gives 0 for missing or non-numeric values, which the test below rejects;
                // "42" is coerced to 42 and 12.7 to 12.
                int millis = obj.optInt(key, 0);
                if (millis > 0) {
                    pings.put(key, Integer.valueOf(millis));
                }
            }
            return pings;
        }
        return result;
    }

    /** Encode a latest-run ping map into the PINGS slot format. */
    public final String encodePings(Map<String, Integer> latest) throws JSONException {
        JSONObject obj = new JSONObject();
        // Takes 64 before filtering, so fewer may be written: 70 entries with 2 blank labels among
        // the first 64 give 62.
        List<Map.Entry> entries = (List<Map.Entry>) CollectionsKt.take((Iterable) latest.entrySet(), 64);
        for (Map.Entry entry : entries) {
            String label = (String) entry.getKey();
            int millis = ((Number) entry.getValue()).intValue();
            if (!StringsKt.isBlank(label) && millis > 0) {
                obj.put(label, millis);
            }
        }
        String encoded = obj.toString();
        return encoded;
    }

    /** Decode the APPS slot ([[pkg,label],...]), rejecting blank pkg rows. */
    public final List<InstalledApp> decodeApps(String body) {
        List result = EmptyList.INSTANCE;
        if (body != null && !StringsKt.isBlank(body)) {
            JSONArray arr;
            try {
                arr = new JSONArray(body);
            } catch (Exception e) {
                return result;
            }
            List apps = new ArrayList(Math.min(arr.length(), 1000));
            // The cap is by row index, so skipped rows still count toward the 1000.
            int length = Math.min(arr.length(), 1000);
            for (int i = 0; i < length; i++) {
                // Rows that are not arrays are skipped.
                JSONArray pair = arr.optJSONArray(i);
                if (pair != null) {
                    // optString gives "" for a missing element, which the blank check rejects.
                    String pkg = pair.optString(0);
                    if (!StringsKt.isBlank(pkg)) {
                        String label = pair.optString(1);
                        // A missing or blank label falls back to the package name.
                        if (StringsKt.isBlank(label)) {
                            label = pkg;
                        }
                        apps.add(new InstalledApp(pkg, label));
                    }
                }
            }
            return apps;
        }
        return result;
    }

    /** Encode the newest installed-apps listing into the APPS slot format. */
    public final String encodeApps(List<InstalledApp> apps) {
        JSONArray arr = new JSONArray();
        // Takes 1000 before filtering, so blank-package rows shrink the output below the cap.
        List<InstalledApp> limited = (List<InstalledApp>) CollectionsKt.take(apps, 1000);
        for (InstalledApp app : limited) {
            if (!StringsKt.isBlank(app.getPackageName())) {
                JSONArray pair = new JSONArray();
                pair.put(app.getPackageName());
                pair.put(app.getLabel());
                arr.put(pair);
            }
        }
        String encoded = arr.toString();
        return encoded;
    }
}
