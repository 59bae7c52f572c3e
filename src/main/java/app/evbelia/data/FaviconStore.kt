package app.evbelia.data

import java.io.File
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Locale
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext

/**
 * The favicon cache policy core: it knows about a small directory, a clock, an injected
 * fetcher and a tunnel-state read.
 *
 * Behavior:
 *  - [get] never fetches while the tunnel is down; it serves cached bytes only. A failed
 *    refresh leaves the last-known-good cache intact.
 *  - Never hammer: positive/negative TTLs, bounded concurrency, and a negative
 *    "no usable icon" cache so a host with no favicon isn't re-fetched every time.
 *  - Cache file names are salted hashes of the host, so they never carry a plaintext
 *    host name.
 *  - Concurrent requests for the same host are coalesced into one resolution.
 */
class FaviconStore(
    private val dir: File?,
    private val fetch: (host: String) -> FaviconFetcher.Outcome,
    private val tunnelUp: () -> Boolean,
    private val now: () -> Long = System::currentTimeMillis,
    maxConcurrent: Int = 3,
) {
    companion object {
        /**
         * 7 days = 604,800,000 ms; the negative TTL is 86,400,000 ms and the transient one 600,000
         * ms.
         */
        const val POSITIVE_TTL_MS = 7L * 24 * 60 * 60 * 1000
        const val NEGATIVE_TTL_MS = 24L * 60 * 60 * 1000
        /** A transient failure retries on a SHORT TTL, never the 24-hour
         *  confirmed-absence window. */
        const val TRANSIENT_TTL_MS = 10L * 60 * 1000
        private const val SALT_FILE = ".salt"
        private const val SALT_BYTES = 16
    }

    /**
     * At most maxConcurrent fetches run at once; the Semaphore needs at least one permit.
     */
    private val permits = Semaphore(maxConcurrent)
    private val lock = Mutex()
    // In-flight resolutions by host, so concurrent callers for one host share a result.
    private val inflight = HashMap<String, CompletableDeferred<ByteArray?>>()
    // Host -> time until which it is not looked up again.
    private val negative = HashMap<String, Long>()
    @Volatile private var salt: ByteArray? = null

    sealed interface Disk {
        data object Nothing : Disk
        data object KnownAbsent : Disk
        class Fresh(val bytes: ByteArray) : Disk
        class Stale(val bytes: ByteArray) : Disk
    }

    private fun loadSalt(file: File): ByteArray {
        file.mkdirs()
        val saltFile = File(file, SALT_FILE)
        if (saltFile.isFile) {
            val bytes = saltFile.readBytes()
            // A salt of any other length is replaced, which changes every key and orphans the
            // existing cache files.
            if (bytes.size == SALT_BYTES) return bytes
        }
        val bytes = ByteArray(SALT_BYTES).also { SecureRandom().nextBytes(it) }
        saltFile.writeBytes(bytes)
        return bytes
    }

    /** Salted SHA-256 of the host, hex-encoded; the salt is created once per directory. */
    internal fun keyFor(directory: File, host: String): String {
        // Double-checked init: the first directory seen fixes the salt for this instance, and
        // @Volatile publishes it to other threads.
        val currentSalt = salt ?: synchronized(this) {
            salt ?: loadSalt(directory).also { salt = it }
        }
        return MessageDigest.getInstance("SHA-256")
            .run {
                update(currentSalt)
                update(host.toByteArray(Charsets.UTF_8))
                digest()
            }
            .joinToString(separator = "") { "%02x".format(it) }
    }

    /**
     * Read-only disk resolution: fresh icon, known-absent marker, a STALE icon (kept,
     * not expired), or nothing. Never deletes. The [Disk.KnownAbsent] marker is EXPIRED
     * the same way an icon is (24-hour TTL via [NEGATIVE_TTL_MS]), so a host is
     * eventually re-probed instead of staying permanently hidden.
     */
    private fun readDisk(host: String): Disk {
        // With no directory, every read is Nothing and every write is skipped.
        val file = dir ?: return Disk.Nothing
        return try {
            val key = keyFor(file, host)
            val icon = File(file, "$key.icon")
            val absent = File(file, "$key.none")
            val time = now()
            when {
                // Order matters: a fresh icon beats an absence marker, and a live marker beats a
                // stale icon.
                icon.isFile && time - icon.lastModified() < POSITIVE_TTL_MS -> Disk.Fresh(icon.readBytes())
                absent.isFile && time - absent.lastModified() < NEGATIVE_TTL_MS -> Disk.KnownAbsent
                icon.isFile -> Disk.Stale(icon.readBytes()) // kept, pending a good refresh
                else -> Disk.Nothing
            }
        } catch (e: Exception) {
            // Any I/O error reads as Nothing, so the host falls through to a fetch.
            Disk.Nothing
        }
    }

    private fun writePositive(host: String, bytes: ByteArray) {
        val target = dir ?: return
        try {
            target.mkdirs()
            val key = keyFor(target, host)
            val temp = File(target, "$key.tmp")
            temp.writeBytes(bytes)
            val final = File(target, "$key.icon")
            // If the rename fails, the existing target is deleted and the rename is tried once
            // more.
            if (!temp.renameTo(final)) { final.delete(); temp.renameTo(final) }
            // The mtime is the TTL clock, stamped with the injected now() that readDisk also
            // compares against.
            final.setLastModified(now())
            // Clears any absence marker so it cannot hide this icon once the icon turns stale.
            File(target, "$key.none").delete()
        } catch (e: Exception) {
        }
    }

    private fun writeNegative(host: String) {
        val target = dir ?: return
        try {
            target.mkdirs()
            val key = keyFor(target, host)
            // Also drops the last-known-good icon, so later disk reads give KnownAbsent or
            // Nothing, never Stale.
            File(target, "$key.icon").delete()
            // mtime is the KnownAbsent clock: written now, so a fresh marker
            val absent = File(target, "$key.none")
            absent.writeBytes(ByteArray(0))
            absent.setLastModified(now())
        } catch (e: Exception) {
        }
    }

    /** Resolve one host's bytes; `null` simply means "no icon/cached file". Disk is only
     *  written when [persist] is set. */
    private suspend fun resolve(host: String, persist: Boolean): ByteArray? {
        val disk = withContext(Dispatchers.IO) { readDisk(host) }
        if (disk is Disk.Fresh) return disk.bytes
        if (disk == Disk.KnownAbsent) {
            lock.withLock { negative[host] = now() + TRANSIENT_TTL_MS } // in-memory only; the on-disk marker stays as it is
            return null
        }
        val stale = (disk as? Disk.Stale)?.bytes

        if (!tunnelUp()) return stale // never online without the tunnel

        val outcome = permits.withPermit {
            // recheck after admission
            if (tunnelUp()) withContext(Dispatchers.IO) { fetch(host) } else null
        }
        // Null here means the tunnel went down while this call waited for a permit.
        if (outcome == null) return stale
        return when (outcome) {
            is FaviconFetcher.Outcome.Found -> {
                if (persist) withContext(Dispatchers.IO) { writePositive(host, outcome.bytes) }
                outcome.bytes
            }
            is FaviconFetcher.Outcome.Absent -> {
                lock.withLock { negative[host] = now() + NEGATIVE_TTL_MS }
                if (persist) withContext(Dispatchers.IO) { writeNegative(host) }
                stale // fall back to the last-known-good
            }
            // a transient failure: cache "no icon" briefly so this host isn't hammered,
            // but don't persist absence.
            is FaviconFetcher.Outcome.Transient -> {
                lock.withLock { negative[host] = now() + TRANSIENT_TTL_MS }
                stale // keep last-known-good; a stale icon beats an outage gap
            }
        }
    }

    /** Records `host` as having no usable icon for [NEGATIVE_TTL_MS], on disk too when
     *  [persist] is set. */
    suspend fun markUnusable(host: String, persist: Boolean) {
        // Normalized the same way as in get, so the negative entry and disk key match what get
        // looks up.
        val normalizedHost = host.trim().lowercase(Locale.ROOT)
        lock.withLock { negative[normalizedHost] = now() + NEGATIVE_TTL_MS }
        if (persist) withContext(Dispatchers.IO) { writeNegative(normalizedHost) }
    }

    /** Returns `null` (rather than throwing) for a blank or dot-less host, for a host in
     *  its negative-TTL window, and when resolution fails. */
    suspend fun get(host: String, persist: Boolean): ByteArray? {
        val clean = host.trim().lowercase(Locale.ROOT)
        // Single-label names such as "localhost" are rejected.
        if (clean.isEmpty() || !clean.contains('.')) return null
        var existing: CompletableDeferred<ByteArray?>? = null
        val call = CompletableDeferred<ByteArray?>()
        lock.withLock {
            // A host still in its negative-TTL window is not looked up again.
            negative[clean]?.let {
                // This return leaves get; withLock still releases the mutex.
                if (now() < it) return null
                negative.remove(clean) // expiry: retry
            }
            val pending = inflight[clean]
            // The first caller becomes the leader and resolves; later callers for the same host
            // join its deferred.
            if (pending != null) existing = pending else inflight[clean] = call
        }
        // Awaited outside the mutex so the leader can take the lock to finish.
        existing?.let { return it.await() }
        val leader = try {
            resolve(clean, persist)
        } catch (e: Throwable) {
            null
        }
        withContext(NonCancellable) { lock.withLock { inflight.remove(clean) } } // clear-before-fulfil: no stale join window
        call.complete(leader)
        return leader
    }
}
