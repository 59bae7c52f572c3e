package app.evbelia.data

import org.json.JSONObject

/**
 * The stored form of the rules that split tunnelling learned by itself: per source id, each
 * learned rule (lower case) with the time it was first seen, as a JSON object of objects.
 */
object AutoSeen {

    /** Text that is not a JSON object, and entries without a positive time, read as nothing. */
    fun decode(wire: String?): Map<String, Map<String, Long>> {
        if (wire.isNullOrBlank()) return emptyMap()
        val root = try { JSONObject(wire) } catch (_: Exception) { return emptyMap() }
        val out = LinkedHashMap<String, Map<String, Long>>()
        for (id in root.keys()) {
            val o = root.optJSONObject(id) ?: continue
            val seen = LinkedHashMap<String, Long>()
            for (rule in o.keys()) {
                val at = o.optLong(rule)
                if (rule.isNotBlank() && at > 0) seen[rule.lowercase()] = at
            }
            if (seen.isNotEmpty()) out[id] = seen
        }
        return out
    }

    /** Sorted ids, empty maps skipped, so equal maps give the same text. */
    fun encode(map: Map<String, Map<String, Long>>): String = JSONObject().also { root ->
        map.toSortedMap().forEach { (id, seen) ->
            if (seen.isNotEmpty()) root.put(id, JSONObject().also { o -> seen.forEach { (k, v) -> o.put(k, v) } })
        }
    }.toString()
}
