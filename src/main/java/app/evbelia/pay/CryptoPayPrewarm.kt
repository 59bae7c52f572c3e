/*
 * Holds one shared CryptoPayState per tier on a main-thread scope. warm stores the offered
 * methods, unless the repository returns null, before creating the yearly and monthly states.
 * reset closes all states so the next stateFor call builds fresh ones.
 */
package app.evbelia.pay

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Keeps one on-chain checkout state per tier, created ahead of the checkout screen.
 */
object CryptoPayPrewarm {
    /**
     * SupervisorJob keeps one failing child from cancelling its siblings.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val states = mutableMapOf<String, CryptoPayState>()

    @Synchronized
    fun reset() {
        states.values.forEach { it.close() }
        states.clear()
    }

    @Synchronized
    fun stateFor(repo: OnchainRepository, tier: String): CryptoPayState =
        states.getOrPut(tier) { CryptoPayState(repo, scope, tier) }

    suspend fun warm(repo: OnchainRepository) {
        repo.methods()?.let { CryptoMethods.setOffered(it) }
        listOf("yearly", "monthly").forEach { stateFor(repo, it) }
    }
}
