package app.evbelia.ui.components;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import unnamed.IconImage;

/**
 * Process-wide icon cache plus a record of sources known to have no icon. Every public method
 * synchronizes on INSTANCE because the map and set underneath are not thread-safe.
 */
public final class IconCache {
    public static final int $stable = 0;
    /**
     * A source stays here for the life of the process; only markAbsent writes to it.
     */
    private static final HashSet<String> absent = new HashSet<>();
    public static final IconCache INSTANCE = new IconCache();
    private static final int MAX = 600;
    // access-ordered, so the least recently used icon is evicted first
    private static final LinkedHashMap<String, IconImage> map = new LinkedHashMap<String, IconImage>(16, 0.75f, true) {
        public boolean containsKey(String key) {
            return super.containsKey((Object) key);
        }

        public boolean containsValue(IconImage value) {
            return super.containsValue((Object) value);
        }

        public IconImage get(String key) {
            return (IconImage) super.get((Object) key);
        }

        public IconImage getOrDefault(String key, IconImage defaultValue) {
            return (IconImage) super.getOrDefault((Object) key, defaultValue);
        }

        @Override
        public final IconImage getOrDefault(Object key, IconImage defaultValue) {
            // The typed overrides answer non-String keys or non-IconImage values with the default,
            // null or false, without touching the map.
            if (!(key instanceof String)) {
                return defaultValue;
            }
            return getOrDefault((String) key, defaultValue);
        }

        public IconImage remove(String key) {
            return (IconImage) super.remove((Object) key);
        }

        @Override
        public final IconImage remove(Object key) {
            if (!(key instanceof String)) {
                return null;
            }
            return remove((String) key);
        }

        public boolean remove(String key, IconImage value) {
            return super.remove((Object) key, (Object) value);
        }

        @Override
        public final boolean containsKey(Object key) {
            if (!(key instanceof String)) {
                return false;
            }
            return containsKey((String) key);
        }

        @Override
        public final boolean containsValue(Object value) {
            if (!(value instanceof IconImage)) {
                return false;
            }
            return containsValue((IconImage) value);
        }

        @Override
        public final IconImage get(Object key) {
            if (!(key instanceof String)) {
                return null;
            }
            return get((String) key);
        }

        @Override
        public final Set<Map.Entry<String, IconImage>> entrySet() {
            return getEntries();
        }

        public Set<Map.Entry<String, IconImage>> getEntries() {
            return super.entrySet();
        }

        public Set<String> getKeys() {
            return super.keySet();
        }

        public int getSize() {
            return super.size();
        }

        public Collection<IconImage> getValues() {
            return super.values();
        }

        @Override
        public final Set<String> keySet() {
            return getKeys();
        }

        @Override
        public boolean removeEldestEntry(Map.Entry<String, IconImage> eldest) {
            // Checked after each put. Once there are more than 600 entries, the least recently
            // accessed one is dropped, so the map never holds more than 600.
            return size() > 600;
        }

        @Override
        public final boolean remove(Object key, Object value) {
            if (!(key instanceof String)) {
                return false;
            }
            if (!(value instanceof IconImage)) {
                return false;
            }
            return remove((String) key, (IconImage) value);
        }

        @Override
        public final int size() {
            return getSize();
        }

        @Override
        public final Collection<IconImage> values() {
            return getValues();
        }
    };

    private IconCache() {
    }

    public final synchronized IconImage get(String key) {
        // A null key throws here, before the map is read.
        key.getClass();
        return (IconImage) map.get((Object) key);
    }

    public final synchronized boolean isAbsent(String source) {
        source.getClass();
        return absent.contains(source);
    }

    public final synchronized void markAbsent(String source) {
        source.getClass();
        absent.add(source);
    }

    /**
     * Putting an existing key replaces its icon and counts as an access. Null key or icon throws.
     */
    public final synchronized void put(String key, IconImage icon) {
        key.getClass();
        icon.getClass();
        map.put(key, icon);
    }

    public final synchronized int size() {
        return map.size();
    }
}
