/*
 * Reports whether any non-VPN network has a Private DNS hostname set or Private DNS active,
 * combining the flags across all networks.
 */
package app.evbelia.vpn

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import app.evbelia.util.Log

object PrivateDns {

    private const val TAG = "UnifyPrivateDns"

    data class State(val hostnameSet: Boolean, val active: Boolean) {
        /**
         * True only when no network has a hostname and none is active.
         */
        val rejectDot: Boolean get() = !hostnameSet && !active
    }

    val OFF = State(hostnameSet = false, active = false)

    fun state(context: Context): State {
        // The LinkProperties Private DNS getters need API 28, so earlier versions report OFF.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return OFF
        return try {
            val cm = context.getSystemService(ConnectivityManager::class.java) ?: return OFF
            var hostnameSet = false
            var active = false
            for (network in cm.allNetworks) {
                val caps = cm.getNetworkCapabilities(network) ?: continue
                // Networks without NOT_VPN, such as VPNs, are skipped.
                if (!caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)) continue
                val linkProperties = cm.getLinkProperties(network) ?: continue
                // A single network with either flag is enough to set it.
                if (linkProperties.privateDnsServerName != null) hostnameSet = true
                if (linkProperties.isPrivateDnsActive) active = true
            }
            State(hostnameSet, active)
        } catch (e: Exception) {
            // An unreadable state counts as active, so rejectDot stays false.
            Log.w(TAG, "private dns state unreadable: ${e.javaClass.simpleName}")
            State(hostnameSet = false, active = true)
        }
    }
}
