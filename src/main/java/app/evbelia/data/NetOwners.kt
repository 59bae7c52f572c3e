package app.evbelia.data

/**
 * «Who owns this IP»: a small embedded table that maps an IPv4 network to a human-readable owner.
 *
 * This is a curated subset of well-known ranges, not the full IANA/BGP picture. Large shared CDNs
 * (Cloudflare, Google, AWS, …) serve MANY domains from the same ranges, so those entries only name
 * the network owner. Lookup returns the first table entry whose network contains the address;
 * non-IPv4 or unknown addresses return null.
 */
object NetOwners {

    /**
     * net is an unsigned 32-bit address held in a Long, and bits is the prefix length. Host bits
     * of net don't matter, because lookup masks both sides.
     */
    data class Owner(val net: Long, val bits: Int, val name: String)

    /**
     * A Long keeps addresses with a first octet of 128 or more positive. For example, ip(155, 133,
     * 224, 0) = 0x9B85E000. Octets are not range-checked here.
     */
    private fun ip(a: Int, b: Int, c: Int, d: Int): Long =
        (a.toLong() shl 24) or (b.toLong() shl 16) or (c.toLong() shl 8) or d.toLong()

    val TABLE: List<Owner> = listOf(
        // Games / game services
        Owner(ip(155, 133, 224, 0), 19, "Valve (Steam)"),
        Owner(ip(162, 254, 192, 0), 19, "Valve (Steam)"),
        Owner(ip(205, 196, 6, 0), 24, "Valve (Steam)"),
        Owner(ip(99, 181, 64, 0), 20, "Twitch"),
        Owner(ip(45, 113, 128, 0), 22, "Twitch"),
        Owner(ip(157, 240, 0, 0), 16, "Meta"),
        Owner(ip(104, 160, 128, 0), 18, "Riot Games"),
        Owner(ip(162, 249, 72, 0), 21, "Riot Games"),
        Owner(ip(66, 22, 192, 0), 18, "Discord"),
        // Messengers
        Owner(ip(91, 108, 4, 0), 22, "Telegram"),
        Owner(ip(149, 154, 160, 0), 20, "Telegram"),
        // RU ecosystems
        Owner(ip(5, 255, 192, 0), 18, "Yandex"),
        Owner(ip(77, 88, 8, 0), 21, "Yandex"),
        Owner(ip(213, 180, 192, 0), 19, "Yandex"),
        Owner(ip(87, 240, 128, 0), 18, "VK"),
        Owner(ip(95, 163, 32, 0), 19, "Mail.ru"),
        // Major open resolvers (exact /32 anchors)
        Owner(ip(1, 1, 1, 1), 32, "Cloudflare DNS"),
        Owner(ip(1, 0, 0, 1), 32, "Cloudflare DNS"),
        Owner(ip(8, 8, 8, 8), 32, "Google DNS"),
        Owner(ip(8, 8, 4, 4), 32, "Google DNS"),
        // Clouds (owner-granularity hints only)
        Owner(ip(13, 64, 0, 0), 11, "Microsoft Azure"),
        Owner(ip(20, 0, 0, 0), 8, "Microsoft Azure"),
        Owner(ip(40, 64, 0, 0), 10, "Microsoft Azure"),
        Owner(ip(52, 96, 0, 0), 12, "Microsoft Azure"),
        Owner(ip(3, 0, 0, 0), 8, "Amazon AWS"),
        Owner(ip(13, 32, 0, 0), 12, "Amazon CloudFront"),
        Owner(ip(52, 0, 0, 0), 11, "Amazon AWS"),
        Owner(ip(54, 224, 0, 0), 11, "Amazon AWS"),
        Owner(ip(34, 64, 0, 0), 10, "Google Cloud"),
        Owner(ip(35, 192, 0, 0), 11, "Google Cloud"),
        Owner(ip(142, 250, 0, 0), 15, "Google"),
        Owner(ip(172, 217, 0, 0), 16, "Google"),
        Owner(ip(216, 58, 192, 0), 19, "Google"),
        Owner(ip(23, 32, 0, 0), 11, "Akamai"),
        Owner(ip(104, 64, 0, 0), 10, "Akamai"),
        Owner(ip(151, 101, 0, 0), 16, "Fastly"),
        Owner(ip(104, 16, 0, 0), 12, "Cloudflare"),
        Owner(ip(172, 64, 0, 0), 13, "Cloudflare"),
        Owner(ip(162, 159, 0, 0), 16, "Cloudflare"),
        Owner(ip(188, 114, 96, 0), 20, "Cloudflare"),
    )

    /** Parse a dotted-quad IPv4 to its 32-bit value, or null. */
    fun ipv4ToLong(ip: String): Long? {
        val parts = ip.trim().split('.')
        if (parts.size != 4) return null
        var v = 0L
        for (p in parts) {
            // An empty part (as in "1..2.3" or a trailing dot) is rejected. At most three digits
            // keeps toInt from overflowing, and "010" reads as decimal 10.
            if (p.isEmpty() || p.length > 3 || p.any { !it.isDigit() }) return null
            val o = p.toInt()
            if (o > 255) return null
            v = (v shl 8) or o.toLong()
        }
        return v
    }

    /** The owner of the first table entry containing [ip], or null when unknown / not IPv4. */
    fun ownerOf(ip: String): String? {
        val v = ipv4ToLong(ip) ?: return null
        // The first match wins, so a narrower range that overlaps a broader one must be listed
        // before it.
        for (o in TABLE) {
            // Entries with a zero-length prefix are ignored
            if (o.bits == 0) continue
            // The final `and` drops bits shifted past bit 31 of the Long. For example, bits = 19
            // gives mask 0xFFFFE000.
            val mask = if (o.bits == 32) 0xFFFF_FFFFL else (0xFFFF_FFFFL shl (32 - o.bits)) and 0xFFFF_FFFFL
            if ((v and mask) == (o.net and mask)) return o.name
        }
        return null
    }
}
