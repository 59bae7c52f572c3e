package app.evbelia.vpn;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stages an interface established ahead of a reload so the engine can adopt it instead
 * of establishing its own.
 *
 * - SPEC guard ─ an interface is handed out by [take] only when its spec equals the
 *   engine's current spec. [discard] closes a pending/undelivered prestage so no
 *   un-configured interface is left open.
 * - Persistent prestage CACHE ─ the most recent (key, spec) pairs are kept in
 *   `tun-prestage.json`, so [arm] can stage an interface from a cached spec.
 *   [remember] records the spec for the armed key.
 */
public final class Prestager<T extends Closeable> {
    private static final String FILE = "tun-prestage.json";
    private static final int MAX_ENTRIES = 4;

    /**
     * Both patterns make specs that differ only in the cache-file name or the selector's default
     * pick hash to the same key.
     */
    private static final Pattern CACHE_SLOT = Pattern.compile("singbox-cache-[^\"/]*\\.db");
    private static final Pattern SELECTOR_PICK = Pattern.compile("\"default\"\\s*:\\s*\"[^\"]*\"");

    private final Object lock;
    /**
     * Used as a logging callback that takes one message string.
     */
    private final kotlin.jvm.functions.Function1<String, ?> log;
    private final ArrayList<CacheEntry> cache;
    private File loadedFrom;
    private String armedKey;
    private Job<T> job;
    /**
     * Save sequence number. Only the save that matches the latest value writes the file. Older
     * queued saves skip.
     */
    private long saves;
    /**
     * Default upper bound, in milliseconds, that take waits for an in-flight establish.
     */
    private long awaitMs = 3_000L;

    public Prestager(kotlin.jvm.functions.Function1<String, ?> log) {
        this.log = log;
        lock = new Object();
        cache = new ArrayList<>();
    }

    /** One prestaged establish for a spec. */
    public static final class Job<T> {
        private final String spec;
        private final CountDownLatch done;
        private boolean abandoned;
        private T pfd;

        public Job(String spec) {
            this.spec = spec;
            done = new CountDownLatch(1);
        }

        public boolean getAbandoned() {
            return abandoned;
        }

        public CountDownLatch getDone() {
            return done;
        }

        public T getPfd() {
            return pfd;
        }

        public String getSpec() {
            return spec;
        }

        public void setAbandoned(boolean abandoned) {
            this.abandoned = abandoned;
        }

        public void setPfd(T pfd) {
            this.pfd = pfd;
        }
    }

    public void discard() {
        Job<T> dead;
        // Detaching the job first means a concurrent take or discard finds nothing and cannot
        // close it twice.
        synchronized (lock) { dead = job; job = null; }
        if (dead == null) return;
        Closeable leaked;
        synchronized (lock) {
            // Setting abandoned under the lock splits ownership cleanly. Either the establish
            // thread already stored its result and it is closed here, or the thread sees abandoned
            // and closes its result itself.
            dead.setAbandoned(true);
            leaked = dead.getPfd();
            dead.setPfd(null);
        }
        if (leaked != null) {
            try { leaked.close(); } catch (Throwable ignored) {}
            log.invoke("tun: prestaged interface discarded");
        }
    }

    public long getAwaitMs() {
        return awaitMs;
    }

    public void setAwaitMs(long awaitMs) {
        this.awaitMs = awaitMs;
    }

    /**
     * SHA-256 hex cache key for [spec]: the `singbox-cache-*` slot and the selector's
     * `default` pick are normalized before hashing.
     */
    public String keyOf(String spec) throws IOException, NoSuchAlgorithmException {
        // Example: `"singbox-cache-a1.db"` becomes `"singbox-cache-*.db"`, and `"default": "x"`
        // becomes `"default":"*"`.
        String s = CACHE_SLOT.matcher(spec).replaceAll("singbox-cache-*.db");
        String normalized = SELECTOR_PICK.matcher(s).replaceAll("\"default\":\"*\"");
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] bytes = digest.digest(normalized.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Every digest byte becomes two hex digits, so the key is always 64 characters long.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /**
     * Called only under lock. The file is read once per directory. After that the in-memory list
     * is authoritative and is never re-read from disk.
     */
    private void load(File dir) {
        File file = new File(dir, FILE);
        if (file.equals(loadedFrom)) return;
        loadedFrom = file;
        cache.clear();
        try {
            if (!file.exists()) return;
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            JSONObject obj = new JSONObject(text);
            JSONArray entries = obj.optJSONArray("entries");
            if (entries == null) {
                // a single entry stored at the top level
                cache.add(new CacheEntry(obj.getString("key"), obj.getString("spec")));
            } else {
                // Entries past MAX_ENTRIES are ignored.
                int count = Math.min(entries.length(), MAX_ENTRIES);

                for (int i = 0; i < count; ++i) {
                    JSONObject jsonEntry = entries.getJSONObject(i);
                    cache.add(new CacheEntry(jsonEntry.getString("key"), jsonEntry.getString("spec")));
                }
            }
        } catch (Throwable unreadable) {
            // Any parse error empties the whole cache rather than keeping a partial list.
            cache.clear();
        }
    }

    /**
     * Loads the cache for [dir] and, if it holds an entry for [spec]'s key, establishes
     * that entry's spec on a background thread. Returns true only if such an establish
     * was started; false when one is already in flight or no cached entry matches.
     *
     * The established interface is stashed under the same lock as [armedKey] and the
     * cache; one that lands after [discard] or [take] gave up on it is closed instead.
     */
    public boolean arm(File dir, String spec, kotlin.jvm.functions.Function1<String, ? extends T> establish)
            throws IOException, NoSuchAlgorithmException {
        final String key = keyOf(spec);
        final String cachedSpec;
        final Job<T> staged;
        synchronized (lock) {
            load(dir);
            // Set even when arming returns false, so a later remember() still records the spec
            // under this key.
            armedKey = key;
            if (job != null) return false; // already in flight
            CacheEntry entry = null;
            for (CacheEntry candidate : cache) {
                if (candidate.getKey().equals(key)) {
                    entry = candidate;
                    break;
                }
            }

            // The cached spec matches only by normalized key and can differ from spec. take()
            // compares the full specs before handing anything out.
            if (entry == null || entry.getSpec() == null) return false;
            cachedSpec = entry.getSpec();
            staged = new Job<>(cachedSpec);
            this.job = staged;
        }
        new Thread(() -> {
            Closeable established;
            try {
                established = (Closeable) establish.invoke(cachedSpec);
            } catch (Throwable failure) {
                log.invoke("tun: prestage establish failed: " + failure.getMessage());
                established = null;
            }
            synchronized (lock) {
                if (staged.getAbandoned()) {
                    if (established != null) {
                        try { established.close(); } catch (Throwable ignored) {}
                    }
                } else {
                    @SuppressWarnings("unchecked")
                    T pfd = (T) established;
                    staged.setPfd(pfd);
                }
            }
            // Counted down only after the result is stored or closed, so take() reads a settled
            // pfd once await returns. A failed establish leaves pfd null.
            staged.getDone().countDown();
        }, "tun-prestage").start();
        return true;
    }

    public void remember(String spec) throws JSONException {
        final File file;
        final String snapshot;
        final long seq;
        synchronized (lock) {
            String key = armedKey;
            if (key == null) return; // nothing armed
            // Without a loaded file there is nowhere to persist.
            if (loadedFrom == null) return;
            file = loadedFrom;
            // Already the most-recent entry: no write at all.
            if (!cache.isEmpty() && cache.get(0).equals(new CacheEntry(key, spec))) return;
            cache.removeIf(entry -> entry.getKey().equals(key));
            // Move-to-front with a bound of 4: the least recently used entries fall off the end.
            cache.add(0, new CacheEntry(key, spec));

            while (cache.size() > MAX_ENTRIES) cache.remove(cache.size() - 1);

            JSONArray entries = new JSONArray();
            for (CacheEntry entry : cache) {
                entries.put((new JSONObject()).put("key", entry.getKey()).put("spec", entry.getSpec()));
            }

            // The JSON is built under the lock, so the writer thread never touches the live list.
            snapshot = (new JSONObject()).put("entries", entries).toString();
            seq = ++saves;
        }
        new Thread(() -> {
            try {
                // Serializes writers that share this File instance.
                synchronized (file) {
                    // A newer save has been queued since this one: let that one write.
                    boolean stale;
                    synchronized (lock) {
                        stale = seq != saves;
                    }
                    if (!stale) {
                        // Writing to a temp file and then moving it atomically means a reader sees
                        // either the old file or the new one, never partial JSON.
                        File tmp = new File(file.getParentFile(), "tun-prestage.json.tmp");
                        Files.write(tmp.toPath(), snapshot.getBytes(StandardCharsets.UTF_8));
                        Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.ATOMIC_MOVE,
                                StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            } catch (Throwable failure) {
                log.invoke("tun: prestage cache not saved: " + failure.getMessage());
            }
        }, "tun-prestage-save").start();
    }

    /**
     * Claims the prestaged interface for the engine — but only when its spec equals
     * [spec]. On a mismatch the staged interface is closed and null is returned, so the
     * engine establishes its own. Blocks at most [awaitMs] for an in-flight establish and
     * throws if it is still running after that.
     */
    public T take(String spec) throws IOException, InterruptedException {
        Job<T> dead;
        // Detached before waiting, so a second take() or discard() during the wait returns
        // immediately.
        synchronized (lock) { dead = job; job = null; }
        if (dead == null) return null;

        boolean finished = dead.getDone().await(awaitMs, TimeUnit.MILLISECONDS);
        T staged;
        synchronized (lock) {
            // Set even on timeout, so a result that arrives later is closed by the establish
            // thread instead of leaking.
            dead.setAbandoned(true);
            staged = dead.getPfd();
            dead.setPfd(null);
        }

        // A timeout is an error, distinct from null, which means there is nothing staged and the
        // engine should establish its own.
        if (!finished) throw new IOException("prestaged establish still running after " + awaitMs + "ms");
        else if (staged == null) return null;
        else if (dead.getSpec().equals(spec)) {
            log.invoke("tun: prestage hit");
            return staged;
        } else {
            log.invoke("tun: prestage miss (spec changed); establishing from the engine's spec");
            try { staged.close(); } catch (Throwable ignored) {}
            return null;
        }
    }

    private static final class CacheEntry {
        private final String key;
        private final String spec;

        CacheEntry(String key, String spec) {
            this.key = key;
            this.spec = spec;
        }

        String getKey() {
            return key;
        }

        String getSpec() {
            return spec;
        }

        @Override
        public int hashCode() {
            // key and spec are never null here, because load and remember build entries from JSON
            // strings and non-null keys.
            return this.key.hashCode() * 31 + this.spec.hashCode();
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof CacheEntry) {
                    CacheEntry entry = (CacheEntry) other;
                    return this.key.equals(entry.key) && this.spec.equals(entry.spec);
                } else {
                    return false;
                }
            } else {
                return true;
            }
        }
    }
}
