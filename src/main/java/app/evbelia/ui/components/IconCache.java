/*
 * Keeps decoded icon bitmaps in memory under string keys. At most 600 are kept, and the least
 * recently used one is dropped first. A separate set records sources marked as having no icon.
 * Every public method of the single INSTANCE synchronizes on it, so the map and the set are only
 * touched under one lock. The map subclass routes untyped Map calls to typed ones and sends its
 * view methods to the superclass.
 */
package app.evbelia.ui.components;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import androidx.compose.ui.graphics.ImageBitmap;

public final class IconCache {
    public static final int $stable = 0;
    /**
     * Sources recorded by markAbsent. The set is held apart from map, so the size limit and
     * eviction never clear it.
     */
    private static final HashSet<String> absent = new HashSet<>();
    public static final IconCache INSTANCE = new IconCache();
    private static final int MAX = 600;
    // access-ordered, so the least recently used icon is evicted first
    private static final LinkedHashMap<String, ImageBitmap> map = new LinkedHashMap<String, ImageBitmap>(16, 0.75f, true) {
        public boolean containsKey(String key) {
            return super.containsKey((Object) key);
        }

        public boolean containsValue(ImageBitmap value) {
            return super.containsValue((Object) value);
        }

        public ImageBitmap get(String key) {
            return (ImageBitmap) super.get((Object) key);
        }

        public ImageBitmap getOrDefault(String key, ImageBitmap defaultValue) {
            return (ImageBitmap) super.getOrDefault((Object) key, defaultValue);
        }

        @Override
        public final ImageBitmap getOrDefault(Object key, ImageBitmap defaultValue) {
            // The typed overrides answer non-String keys or non-ImageBitmap values with the default,
            // null or false, without touching the map.
            if (!(key instanceof String)) {
                return defaultValue;
            }
            return getOrDefault((String) key, defaultValue);
        }

        public ImageBitmap remove(String key) {
            return (ImageBitmap) super.remove((Object) key);
        }

        @Override
        public final ImageBitmap remove(Object key) {
            if (!(key instanceof String)) {
                return null;
            }
            return remove((String) key);
        }

        public boolean remove(String key, ImageBitmap value) {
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
            if (!(value instanceof ImageBitmap)) {
                return false;
            }
            return containsValue((ImageBitmap) value);
        }

        @Override
        public final ImageBitmap get(Object key) {
            if (!(key instanceof String)) {
                return null;
            }
            return get((String) key);
        }

        @Override
        public final Set<Map.Entry<String, ImageBitmap>> entrySet() {
            // The view methods go to getEntries, getKeys, getSize and getValues, which call super
            // directly; calling the overridden methods there would recurse.
            return getEntries();
        }

        public Set<Map.Entry<String, ImageBitmap>> getEntries() {
            return super.entrySet();
        }

        public Set<String> getKeys() {
            return super.keySet();
        }

        public int getSize() {
            return super.size();
        }

        public Collection<ImageBitmap> getValues() {
            return super.values();
        }

        @Override
        public final Set<String> keySet() {
            return getKeys();
        }

        @Override
        public boolean removeEldestEntry(Map.Entry<String, ImageBitmap> eldest) {
            // LinkedHashMap calls this after each insertion. When a put brings the count to 601,
            // the eldest entry (the least recently accessed) is removed, leaving 600.
            return size() > 600;
        }

        @Override
        public final boolean remove(Object key, Object value) {
            if (!(key instanceof String)) {
                return false;
            }
            if (!(value instanceof ImageBitmap)) {
                return false;
            }
            return remove((String) key, (ImageBitmap) value);
        }

        @Override
        public final int size() {
            return getSize();
        }

        @Override
        public final Collection<ImageBitmap> values() {
            return getValues();
        }
    };

    private IconCache() {
    }

    /**
     * Even get must hold the lock, because in an access-ordered map a read moves the entry to the
     * end and so changes the map. A null key throws NullPointerException at getClass, and a miss
     * returns null.
     */
    public final synchronized ImageBitmap get(String key) {
        key.getClass();
        return (ImageBitmap) map.get((Object) key);
    }

    /**
     * Answers only whether markAbsent was called for this source; a cached bitmap under the same
     * string does not affect the answer.
     */
    public final synchronized boolean isAbsent(String source) {
        source.getClass();
        return absent.contains(source);
    }

    public final synchronized void markAbsent(String source) {
        source.getClass();
        absent.add(source);
    }

    /**
     * Both arguments must be non-null. Putting an existing key replaces its bitmap and, as an
     * access, marks it most recent. A new key that takes the count past 600 evicts the oldest
     * entry.
     */
    public final synchronized void put(String key, ImageBitmap icon) {
        key.getClass();
        icon.getClass();
        map.put(key, icon);
    }

    public final synchronized int size() {
        return map.size();
    }
}
