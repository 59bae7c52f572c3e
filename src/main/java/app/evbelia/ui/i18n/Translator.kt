package app.evbelia.ui.i18n

import android.content.Context
import org.json.JSONObject

/**
 * A localisation table loaded from `assets/i18n/<locale>.json` and cached per locale.
 *
 * Resolution order for a key is:
 *   1. the active locale's catalogue,
 *   2. fallback to English (`en`),
 *   3. the key itself (so a missing string is loudly visible, never blank).
 *
 * Nested JSON objects in the asset are flattened into `<ns>.<key>` entries.
 */
class Translator private constructor(
    private val primary: Map<String, String>,
    private val fallback: Map<String, String>,
    val locale: String,
) {
    /** Translate a namespaced key with optional `{var}` interpolation. */
    fun t(ns: String, key: String, vars: Map<String, Any>? = null): String {
        // Missing keys come back as "ns.key" without interpolation, because the early return skips
        // the vars step.
        val full = "$ns.$key"
        // Lookup tries the active catalogue first, then English. It returns the full key only when
        // both miss.
        val raw = primary[full] ?: fallback[full] ?: return full
        return if (vars.isNullOrEmpty()) raw else interpolate(raw, vars)
    }

    /** A namespaced `t`-like closure for a fixed [ns]. */
    fun ns(ns: String): (String) -> String = { key ->
        t(ns, key)
    }

    companion object {
        const val EN = "en"
        const val RU = "ru"

        private val cache = HashMap<String, Translator>()

        /** Load (and cache per locale) the catalogue for [locale] from assets. */
        @Synchronized
        fun load(context: Context, locale: String): Translator {
            // The cache is keyed by the requested locale. An unknown locale still caches its
            // English fallback, so each locale's assets are read at most once.
            cache[locale]?.let { return it }
            val en = readCatalogue(context, EN)
            val loc = if (locale == EN) en else readCatalogue(context, locale)
            // An empty map means the asset is missing or unreadable. English then becomes the
            // primary and the reported locale.
            val resolved = if (loc.isEmpty()) en else loc
            val resolvedLocale = if (loc.isEmpty()) EN else locale
            val translator = Translator(
                primary = resolved,
                fallback = en,
                locale = resolvedLocale,
            )
            cache[locale] = translator
            return translator
        }

        /** Picks `ru` or `en` from the device's primary locale. */
        fun systemLocale(context: Context): String {
            val tag = context.resources.configuration.locales[0]?.language?.lowercase()
            return if (tag == "ru") RU else EN
        }

        private fun readCatalogue(context: Context, locale: String): Map<String, String> {
            // Any failure, such as a missing asset or bad JSON, yields an empty map instead of
            // throwing.
            return try {
                val text = context.assets.open("i18n/$locale.json")
                    .bufferedReader().use { it.readText() }
                val obj = JSONObject(text)
                val out = HashMap<String, String>(512)
                // Only one level is flattened. A deeper object under a namespace is stored as its
                // JSON text.
                obj.keys().forEach { key ->
                    val value = obj.get(key)
                    if (value is JSONObject) {
                        value.keys().forEach { leaf ->
                            out["$key.$leaf"] = value.optString(leaf)
                        }
                    } else {
                        out[key] = value.toString()
                    }
                }
                out
            } catch (_: Throwable) {
                emptyMap()
            }
        }

        private fun interpolate(raw: String, vars: Map<String, Any>): String {
            var out = raw
            for ((k, v) in vars) {
                // Replacements run in map order, e.g. "{n} days" with n=3 gives "3 days". A value
                // containing another "{var}" can be rewritten by a later entry.
                out = out.replace("{$k}", v.toString())
            }
            return out
        }
    }
}
