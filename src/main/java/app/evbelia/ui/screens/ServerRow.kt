package app.evbelia.ui.screens

/**
 * One server entry as shown in the server list.
 *
 * @param host the server's host, empty if not set.
 * @param country the server's country code, or null if not known.
 * @param countryName the country's display name, or null if not known.
 * @param online whether the server is online.
 */
data class ServerRow(
    val tag: String,
    val label: String,
    val transport: String,
    val pingMs: Int?,
    val host: String = "",
    val country: String? = null,
    val countryName: String? = null,
    val online: Boolean = true,
)
