/*
 * Serializes every enumerable network interface to a JSON array string, giving each one's index,
 * name, MTU, CIDR addresses and flags. listInterfaces computes the current network's facts once
 * through defaultInterfaceFacts. describe then attaches transport type, metered and constrained
 * only to the interface whose name matches; every other interface gets "other", false, false.
 * Lookup failures are absorbed at each level, so the result is at worst "[]".
 */
package app.evbelia.vpn

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.evbelia.engine.InterfaceLister
import app.evbelia.util.Log
import java.net.NetworkInterface
import org.json.JSONArray
import org.json.JSONObject

class AndroidInterfaceLister(private val context: Context) : InterfaceLister {

    /**
     * May be null; then defaultInterfaceFacts returns null and no interface is tagged.
     */
    private val cm: ConnectivityManager? =
        context.getSystemService(ConnectivityManager::class.java)

    data class DefaultFacts(
        val interfaceName: String,
        val type: String,
        val metered: Boolean,
        val constrained: Boolean,
    )

    override fun listInterfaces(): String {
        val out = JSONArray()
        val def = defaultInterfaceFacts()
        // A throw or a null enumeration both end in an empty array string.
        val interfaces = try {
            NetworkInterface.getNetworkInterfaces()
        } catch (e: Throwable) {
            null
        }
        if (interfaces == null) {
            Log.w(TAG, "interface enumeration unavailable")
            return out.toString()
        }
        while (interfaces.hasMoreElements()) {
            val ni = interfaces.nextElement() ?: continue
            // An interface that throws while being described is left out; the rest still appear.
            try {
                out.put(ni.describe(def))
            } catch (e: Throwable) {
                // skip interfaces that cannot be described
            }
        }
        return out.toString()
    }

    private fun NetworkInterface.describe(def: DefaultFacts?): JSONObject {
        val ifName = name.orEmpty()
        val addrs = JSONArray()
        (interfaceAddresses ?: emptyList()).forEach { ia ->
            val addr = ia.address ?: return@forEach
            // Drops an IPv6 scope suffix, so "fe80::1%wlan0" with prefix 64 becomes "fe80::1/64".
            val host = addr.hostAddress?.substringBefore('%') ?: return@forEach
            addrs.put("$host/${ia.networkPrefixLength}")
        }
        val defaultHere = def?.takeIf { ifName == it.interfaceName }
        // Each getter that can throw falls back to 0 or false, so one bad flag does not drop the
        // interface.
        return JSONObject()
            .put("index", index)
            .put("name", ifName)
            .put("mtu", try { mtu } catch (e: Throwable) { 0 })
            .put("addresses", addrs)
            .put("up", try { isUp } catch (e: Throwable) { false })
            .put("loopback", try { isLoopback } catch (e: Throwable) { false })
            .put("point_to_point", try { isPointToPoint } catch (e: Throwable) { false })
            .put("multicast", try { supportsMulticast() } catch (e: Throwable) { false })
            .put("type", defaultHere?.type ?: "other")
            .put("metered", defaultHere?.metered ?: false)
            .put("constrained", defaultHere?.constrained ?: false)
    }

    /**
     * Returns null when the manager, the current network, or a non-blank interface name is
     * missing.
     */
    private fun defaultInterfaceFacts(): DefaultFacts? {
        val manager = cm ?: return null
        val network = PhysicalNetwork.INSTANCE.current(context) ?: return null
        val name = try {
            manager.getLinkProperties(network)?.interfaceName
        } catch (e: Throwable) {
            null
        }?.takeIf { it.isNotBlank() } ?: return null
        val capabilities = try {
            manager.getNetworkCapabilities(network)
        } catch (e: Throwable) {
            null
        }
        // Metered is true only when capabilities were read and lack NOT_METERED; null capabilities
        // give false and type "other".
        return DefaultFacts(
            interfaceName = name,
            type = transportName(capabilities),
            metered = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED) == false,
            constrained = NetworkInterfacesKt.isConstrained(manager),
        )
    }

    /**
     * Checked in order, so a network with both Wi-Fi and cellular transports reports "wifi".
     */
    private fun transportName(capabilities: NetworkCapabilities?): String = when {
        capabilities == null -> "other"
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
        else -> "other"
    }

    companion object {
        private const val TAG = "UnifyNetIf"
    }
}
