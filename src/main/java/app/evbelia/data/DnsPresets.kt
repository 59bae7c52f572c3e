package app.evbelia.data

/**
 * The DNS resolvers offered by name: each preset's DNS-over-HTTPS endpoints and plain resolver
 * addresses. The selection in settings is a preset id, "custom" or a saved server's id.
 */
object DnsPresets {

    data class Preset(val id: String, val name: String, val doh: List<String>, val plain: List<String>)

    val ALL: List<Preset> = listOf(
        Preset("cloudflare", "Cloudflare", listOf("https://1.1.1.1/dns-query"), listOf("1.1.1.1", "1.0.0.1")),
        Preset("google", "Google", listOf("https://8.8.8.8/dns-query"), listOf("8.8.8.8", "8.8.4.4")),
        Preset("quad9", "Quad9", listOf("https://9.9.9.9/dns-query"), listOf("9.9.9.9", "149.112.112.112")),
    )

    fun byId(id: String): Preset? = ALL.firstOrNull { it.id == id }

    /** A stored selection as the current ids name it; no preset id has been renamed so far. */
    fun migrate(id: String): String = id

    /** The preset's first DoH endpoint, or "" when [id] names no preset. */
    fun dohFor(id: String): String = byId(id)?.doh?.firstOrNull().orEmpty()

    /** The preset's first plain resolver, or "" when [id] names no preset. */
    fun plainFor(id: String): String = byId(id)?.plain?.firstOrNull().orEmpty()

    /** Four dot-separated decimal octets, 0 to 255, without leading zeros. */
    fun isIpv4Literal(text: String): Boolean {
        val parts = text.split('.')
        return parts.size == 4 && parts.all { p ->
            p.isNotEmpty() && p.length <= 3 && p.all { it in '0'..'9' } &&
                (p.length == 1 || p[0] != '0') && p.toInt() <= 255
        }
    }
}
