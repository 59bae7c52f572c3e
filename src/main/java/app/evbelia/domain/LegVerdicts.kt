package app.evbelia.domain

/**
 * The prober's per-round warm verdicts, keyed by leg TAG rather than by server id.
 *
 * EPOCH-guarded: a write from an older round is dropped, a newer round replaces the whole table,
 * and reads for any round other than the current one see nothing.
 */
object LegVerdicts {
    data class Verdict(val warm: Boolean, val atMs: Long)

    private val lock = Any()
    private val byTag = LinkedHashMap<String, Verdict>()
    /**
     * Int.MIN_VALUE is below every round, so the first record of any round is accepted.
     */
    private var epoch = Int.MIN_VALUE
    private var selectedTag: String? = null

    /**
     * Record [warm] for [legTag] in round [epoch], or drop a write from an older round.
     * When [isSelected], the leg also becomes this round's selection.
     */
    fun record(epoch: Int, legTag: String, warm: Boolean, isSelected: Boolean) {
        // An empty tag is never stored, so it can never become the selection.
        if (legTag.isEmpty()) return
        synchronized(lock) {
            if (epoch < this.epoch) return
            // A newer round drops all older verdicts and the old selection before this write is
            // stored.
            if (epoch != this.epoch) {
                this.epoch = epoch
                byTag.clear()
                selectedTag = null
            }
            byTag[legTag] = Verdict(warm = warm, atMs = System.currentTimeMillis())
            if (isSelected) selectedTag = legTag
        }
    }

    /** [legTag]'s verdict from ROUND [epoch], or null if none / the round it came from is gone. */
    fun of(epoch: Int, legTag: String): Verdict? = synchronized(lock) {
        if (epoch != this.epoch) null else byTag[legTag]
    }

    /**
     * The ROUND's selection — the selected leg's tag and its verdict — or null for a stale
     * [epoch], no selection, or a selection without a verdict.
     */
    fun selected(epoch: Int): Pair<String, Verdict>? = synchronized(lock) {
        if (epoch != this.epoch) return@synchronized null
        val tag = selectedTag ?: return@synchronized null
        byTag[tag]?.let { tag to it }
    }

    /**
     * The tags of the round's other WARM legs while [epoch]'s selection is cold.
     * Empty for a stale [epoch], no selection, a selection without a verdict, or a warm selection.
     */
    fun warmPeers(epoch: Int): List<String> = synchronized(lock) {
        if (epoch != this.epoch) return@synchronized emptyList()
        val selected = selectedTag ?: return@synchronized emptyList()
        val verdict = byTag[selected] ?: return@synchronized emptyList()
        if (verdict.warm) return@synchronized emptyList()
        // LinkedHashMap keeps first-insertion order, so peers return in the order they first
        // reported this round.
        byTag.filter { it.key != selected && it.value.warm }.map { it.key }
    }

    fun clear() = synchronized(lock) {
        byTag.clear()
        selectedTag = null
        // Back at Int.MIN_VALUE, a write from any round is accepted again, even one older than the
        // round just cleared.
        epoch = Int.MIN_VALUE
    }
}
