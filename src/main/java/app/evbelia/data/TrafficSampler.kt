package app.evbelia.data

import android.net.TrafficStats
import android.os.Process
import android.os.SystemClock

/**
 * The tunnel's throughput, read from this app's own traffic counters: the proxy core runs in this
 * process, so its sockets carry all the tunnelled traffic. Totals count from the first sample
 * after construction or [reset]; rates are per second since the previous sample.
 */
class TrafficSampler {

    data class Sample(val downBps: Long, val upBps: Long, val downTotal: Long, val upTotal: Long)

    private var baseRx = -1L
    private var baseTx = -1L
    private var lastRx = 0L
    private var lastTx = 0L
    private var lastAt = 0L

    @Synchronized
    fun sample(): Sample {
        val uid = Process.myUid()
        // A counter that the platform does not report (-1) reads as 0.
        val rx = TrafficStats.getUidRxBytes(uid).coerceAtLeast(0)
        val tx = TrafficStats.getUidTxBytes(uid).coerceAtLeast(0)
        val now = SystemClock.elapsedRealtime()
        if (baseRx < 0) {
            baseRx = rx; baseTx = tx; lastRx = rx; lastTx = tx; lastAt = now
            return Sample(0, 0, 0, 0)
        }
        val ms = (now - lastAt).coerceAtLeast(1)
        val sample = Sample(
            downBps = (rx - lastRx).coerceAtLeast(0) * 1000 / ms,
            upBps = (tx - lastTx).coerceAtLeast(0) * 1000 / ms,
            downTotal = (rx - baseRx).coerceAtLeast(0),
            upTotal = (tx - baseTx).coerceAtLeast(0),
        )
        lastRx = rx; lastTx = tx; lastAt = now
        return sample
    }

    /** The next sample starts the totals again from zero. */
    @Synchronized
    fun reset() {
        baseRx = -1L
        baseTx = -1L
    }
}
