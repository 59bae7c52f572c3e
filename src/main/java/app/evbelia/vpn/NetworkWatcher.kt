/*
 * Follows the non-VPN internet network and reports its interface name, index, metered and
 * constrained flags to Engine.updateDefaultInterface. start registers one callback and seeds the
 * engine with the active network; stop unregisters it. publish records the reported network in
 * published. onCapabilitiesChanged and onLost check that field so that changes on other networks
 * are ignored.
 */
package app.evbelia.vpn

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Handler
import android.os.Looper
import app.evbelia.engine.Engine
import app.evbelia.util.Log
import java.net.NetworkInterface

class NetworkWatcher(private val context: Context) {

    private val manager = context.getSystemService(ConnectivityManager::class.java)
    /**
     * Read by callbacks and cleared by stop, possibly on different threads.
     */
    @Volatile private var published: Network? = null
    private var callback: ConnectivityManager.NetworkCallback? = null

    fun start() {
        val cm = manager
        if (cm == null) {
            Log.w(TAG, "no ConnectivityManager; the engine will not learn about network changes")
            return
        }
        // A non-null callback marks an active registration, so a repeated start does nothing.
        if (callback != null) return
        val cb = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = publish(network)
            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
                // Before API 31 every matching network reports here; only the published one is
                // followed while one is published.
                val current = published
                if (Build.VERSION.SDK_INT < 31 && current != null && network != current) return
                publish(network, capabilities)
            }
            override fun onLost(network: Network) {
                // Losing a network that was never published changes nothing.
                if (network != published) return
                published = null
                // Sends an empty name and NO_INTERFACE before looking for a replacement.
                Engine.updateDefaultInterface("", NO_INTERFACE, false, false)
                // Publishes the network that remains instead of waiting for it to change.
                manager?.activeNetwork?.takeIf { it != network }?.let(::publish)
            }
        }
        // VPN networks never match, so a tunnel is not reported as the default.
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
            .build()
        try {
            // API 31+ reports only the best matching network, on the main thread; older versions
            // report every match.
            if (Build.VERSION.SDK_INT >= 31) {
                cm.registerBestMatchingNetworkCallback(request, cb, Handler(Looper.getMainLooper()))
            } else {
                cm.registerNetworkCallback(request, cb)
            }
            // Stored only after registration succeeds, so a failed start can be retried.
            callback = cb
            cm.activeNetwork?.let(::publish)
        } catch (e: Throwable) {
            Log.w(TAG, "could not register network callback: ${e.message}")
        }
    }

    fun stop() {
        val cb = callback ?: return
        callback = null
        published = null
        try {
            manager?.unregisterNetworkCallback(cb)
        } catch (e: Throwable) {
            Log.w(TAG, "unregister: ${e.message}")
        }
    }

    /**
     * Capabilities default to a fresh lookup when the caller has none, as in onAvailable.
     */
    private fun publish(network: Network, capabilities: NetworkCapabilities? = manager?.getNetworkCapabilities(network)) {
        // A VPN network is ignored and published keeps its previous value.
        if (capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true) return

        val name = interfaceNameOf(network)
        // Without a name the engine gets no interface, yet published is left unchanged.
        if (name == null) {
            Engine.updateDefaultInterface("", NO_INTERFACE, false, false)
            return
        }
        val index = try {
            NetworkInterface.getByName(name)?.index ?: NO_INTERFACE
        } catch (e: Throwable) {
            NO_INTERFACE
        }
        // Example: Wi-Fi lacking NOT_METERED reports true; unknown capabilities report false.
        val metered = capabilities != null && !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
        val constrained = NetworkInterfacesKt.isConstrained(manager)
        published = network
        Engine.updateDefaultInterface(name, index, metered, constrained)
    }

    private fun interfaceNameOf(network: Network): String? =
        runCatching { manager?.getLinkProperties(network)?.interfaceName }
            .getOrNull()
            ?.takeIf { it.isNotBlank() }

    companion object {
        private const val TAG = "UnifyNet"
        private const val NO_INTERFACE = -1
    }
}
