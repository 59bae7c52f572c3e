/*
 * Turns a JSON array payload into LiveConnection objects, one per element and in array order. A
 * blank payload, or one that fails to parse anywhere, yields an empty list, and a parse failure is
 * also logged as a warning.
 */
package app.evbelia.data;

import app.evbelia.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.CollectionsKt__CollectionsKt;
import unnamed.StringBuilderKt;
import unnamed.StringsKt;

public final class LiveConnections {
    public static final int $stable = 0;
    public static final LiveConnections INSTANCE = new LiveConnections();
    private static final String TAG = "UnifyConns";

    private LiveConnections() {
    }

    /**
     * A single bad element throws out of the loop, so the whole payload is dropped rather than
     * just that entry.
     */
    public final List<LiveConnection> parse(String payload) {
        if (StringsKt.isBlank(payload)) {
            return CollectionsKt__CollectionsKt.EMPTY;
        }
        try {
            JSONArray array = new JSONArray(payload);
            ArrayList<LiveConnection> connections = new ArrayList<>(array.length());
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject item = array.getJSONObject(i);
                // The opt getters fill absent fields with empty strings or zero instead of
                // failing. The eleventh and twelfth arguments are always 0L, followed by the fixed
                // trailing values 3072 and null.
                connections.add(new LiveConnection(item.optLong(""), Objects.requireNonNull(item.optString("network")), Objects.requireNonNull(item.optString("host")), item.optInt("port"), Objects.requireNonNull(item.optString("package")), Objects.requireNonNull(item.optString("source")), Objects.requireNonNull(item.optString("outbound")), Objects.requireNonNull(item.optString("")), item.optLong("upload"), item.optLong("download"), 0L, 0L, item.optLong("start"), Objects.requireNonNull(item.optString("rule")), 3072, null));
            }
            return connections;
        } catch (Exception e) {
            StringBuilderKt.logWarning(e, "connections payload unparseable: ", Log.INSTANCE, "UnifyConns");
            return CollectionsKt__CollectionsKt.EMPTY;
        }
    }
}
