package app.evbelia.data;

import app.evbelia.util.Log;

import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * The warm cache: the last device-local snapshot per slot, kept in the
 * encrypted SecureStore.
 */
public final class WarmCache {
    @Deprecated
    public static final String TAG = "UnifyWarm";

    private static final Companion Companion = new Companion(null);

    public static final int $stable = SecureStore.$stable;

    /** Cache slots, one SecureStore key each. */
    public enum Slot {
        /**
         * Each key names a SecureStore entry; renaming one orphans the old entry, which clear()
         * here will no longer remove.
         */
        FLEET("warm_fleet"),
        TRIAL("warm_trial"),
        ACCOUNT("warm_account"),
        REFERRAL("warm_referral"),
        PINGS("warm_pings"),
        APPS("warm_apps");

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        private final String key;

        Slot(String key) {
            this.key = key;
        }

        public static EnumEntries getEntries() {
            return $ENTRIES;
        }

        public final String getKey() {
            return this.key;
        }
    }

    private final SecureStore store;

    public WarmCache(SecureStore store) {
        this.store = store;
    }

    /**
     * Last stored snapshot for [slot] as a JSON object, or null on a miss.
     * A slot holding unparseable text is dropped.
     */
    public final JSONObject get(Slot slot) {
        // Null covers both an absent slot and one SecureStore dropped because it could not be
        // decrypted.
        String raw = this.store.getString(slot.getKey());
        if (raw == null) {
            return null;
        }
        try {
            return new JSONObject(raw);
        } catch (Exception e) {
            // Unparseable slot is dropped, never used.
            Log.INSTANCE.w(TAG, "dropping unparseable " + slot.name() + " cache");
            // Removing it turns the next get into a plain miss instead of repeating the parse
            // failure.
            this.store.remove(slot.getKey());
            return null;
        }
    }

    /** Last stored snapshot for [slot] as the raw body text, or null on a miss. */
    public final String getRaw(Slot slot) {
        // No JSON check here, so unparseable text is returned and kept as is.
        return this.store.getString(slot.getKey());
    }

    /** Store [json] as the slot's snapshot. */
    public final void put(Slot slot, JSONObject json) {
        SecureStore secureStore = this.store;
        String key = slot.getKey();
        String text = json.toString();
        // If SecureStore has no key, the snapshot is silently not stored.
        secureStore.putString(key, text);
    }

    /** Store a raw body verbatim as the slot's snapshot. */
    public final void putRaw(Slot slot, String json) {
        this.store.putString(slot.getKey(), json);
    }

    /** Drop every cached snapshot. */
    public final void clear() {
        // Removes only the six slot keys; other SecureStore values, such as the subscription URL,
        // stay.
        for (Slot slot : (Iterable<Slot>) Slot.getEntries()) {
            this.store.remove(slot.getKey());
        }
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
