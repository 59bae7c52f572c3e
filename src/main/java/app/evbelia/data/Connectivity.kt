package app.evbelia.data

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import app.evbelia.util.Log
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Reactive connectivity probe built on [ConnectivityManager]'s
 * default-network callback. Every callback re-reads all networks; a network
 * counts as a real uplink when it has internet access, is validated and is
 * not a VPN transport.
 */
object Connectivity {
    private const val TAG = "UnifyConn"

    /**
     * Reactive flow that emits `true` while the device has an
     * internet-routable link, `false` when offline. The check lives in
     * [hasRealInternet]; the callbacks just trigger a re-poll on every signal.
     * When the state can't be read the flow assumes online.
     */
    fun online(context: Context): Flow<Boolean> = callbackFlow {
        // The application context is used because the callback can outlive whatever context the
        // caller passed in.
        val cm = context.applicationContext
            .getSystemService(ConnectivityManager::class.java)
        if (cm == null) {
            Log.w(TAG, "no ConnectivityManager; assuming online")
            trySend(true)
            // callbackFlow must end in awaitClose or it throws. This keeps the single `true` open
            // until the collector cancels.
            awaitClose {}
            return@callbackFlow
        }
        fun publish() {
            // Any error while reading network state reports online rather than offline.
            val online = runCatching { hasRealInternet(cm) }
                .getOrElse { true }
            // trySend never suspends, so it is safe on the system callback thread. A refused send
            // is ignored.
            trySend(online)
        }
        // Callback for changes, plus a one-shot read at attach so the first
        // value doesn't wait for the next network transition.
        val cb = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = publish()
            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities
            ) = publish()
            override fun onLost(network: Network) = publish()
            override fun onUnavailable() = publish()
        }
        try {
            // If registration throws, the flow falls back to a single `true`, the same as with no
            // manager.
            cm.registerDefaultNetworkCallback(cb)
        } catch (t: Exception) {
            Log.w(TAG, "callback registration failed: ${t.message}")
            trySend(true)
            awaitClose {}
            return@callbackFlow
        }
        // The first value is read after registration so that no change between the two is missed.
        // distinctUntilChanged collapses repeated equal values.
        publish()
        awaitClose {
            // An unregister failure is swallowed so that closing the flow never throws.
            try { cm.unregisterNetworkCallback(cb) } catch (_: Throwable) {}
        }
    }.distinctUntilChanged()

    /**
     * @return true when at least one registered network has internet access,
     *   is validated and is not a VPN transport.
     */
    internal fun hasRealInternet(cm: ConnectivityManager): Boolean {
        // All networks are scanned, and VPN transports are excluded so the tunnel itself never
        // counts as an uplink.
        for (network in cm.allNetworks) {
            // Null capabilities mean the network went away after listing, so it is skipped.
            val caps = cm.getNetworkCapabilities(network) ?: continue
            if (caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) &&
                !caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
            ) {
                return true
            }
        }
        return false
    }
}
