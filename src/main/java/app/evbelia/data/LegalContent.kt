package app.evbelia.data

import android.content.Context
import org.json.JSONObject

/**
 * Legal-document content loader:
 *
 *   1. If a `legal/<lang>.json` asset exists for the requested language,
 *      serve that document.
 *   2. Otherwise fall back to `legal/en.json`.
 *   3. Failing that, return an empty bundle so the screen still renders.
 *
 * The five documents (`terms`, `privacy`, `offer`, `refund`, `aup`)
 * and the contacts block are all loaded in a single parse pass.
 */
object LegalContent {

    data class Section(
        val heading: String,
        val body: List<String>,
    )

    data class Doc(
        val title: String,
        val updated: String,
        val sections: List<Section>,
    )

    enum class ContactKind { MAILTO, TELEGRAM }

    data class ContactRow(
        val label: String,
        val value: String,
        val kind: ContactKind,
    )

    data class Contacts(
        val title: String,
        val intro: String,
        val rows: List<ContactRow>,
        val sla: String,
    )

    data class Bundle(
        val docs: Map<String, Doc>,
        val contacts: Contacts,
    )

    /** Ids of the five legal documents; they match the asset JSON `docs.*` keys. */
    const val TERMS = "terms"
    const val PRIVACY = "privacy"
    const val OFFER = "offer"
    const val REFUND = "refund"
    const val AUP = "aup"

    /** Maps a document id to its path; unknown ids map to `/`. */
    fun canonicalPath(id: String): String = when (id) {
        TERMS -> "/terms"
        PRIVACY -> "/privacy"
        OFFER -> "/offer"
        REFUND -> "/refund"
        AUP -> "/aup"
        else -> "/"
    }

    private val cache = HashMap<String, Bundle>()

    /**
     * Resolve the document bundle for [languageTag]. Returns the
     * matching JSON's bundle or the English fallback. Caches per
     * language so the parse happens once.
     */
    @Synchronized
    fun load(context: Context, languageTag: String): Bundle {
        cache[languageTag]?.let { return it }
        val parsed = parse(read(context, languageTag))
            ?: parse(read(context, "en"))
            ?: Bundle(
                docs = emptyMap(),
                contacts = Contacts(title = "", intro = "", rows = emptyList(), sla = ""),
            )
        // The result is cached under the requested tag even when it came from the English or empty
        // fallback, so a failed lookup is never retried for that tag.
        cache[languageTag] = parsed
        return parsed
    }

    private fun read(context: Context, lang: String): String? {
        return try {
            val name = "legal/$lang.json"
            val stream = context.assets.open(name)
            // Closing the reader with `use` also closes the asset stream.
            stream.bufferedReader(Charsets.UTF_8).use { it.readText() }
        } catch (_: Throwable) {
            null
        }
    }

    internal fun parse(raw: String?): Bundle? {
        if (raw.isNullOrBlank()) return null
        return try {
            val root = JSONObject(raw)
            val docsObj = root.getJSONObject("docs")
            val docsMap = LinkedHashMap<String, Doc>(8)
            listOf(TERMS, PRIVACY, OFFER, REFUND, AUP).forEach { id ->
                val node = docsObj.optJSONObject(id) ?: return@forEach
                val sections = ArrayList<Section>()
                val sectionsArr = node.optJSONArray("sections")
                for (i in 0 until (sectionsArr?.length() ?: 0)) {
                    // The `!!` cannot fail here, because a null array gives a loop bound of 0.
                    val s = sectionsArr!!.getJSONObject(i)
                    val bodyArr = s.optJSONArray("body")
                    val body = ArrayList<String>(bodyArr?.length() ?: 0)
                    for (j in 0 until (bodyArr?.length() ?: 0)) {
                        body.add(bodyArr!!.getString(j))
                    }
                    sections.add(
                        Section(
                            heading = s.optString("heading"),
                            body = body,
                        )
                    )
                }
                docsMap[id] = Doc(
                    title = node.optString("title"),
                    updated = node.optString("updated"),
                    sections = sections,
                )
            }
            val contactsObj = root.getJSONObject("contacts")
            val rowsArr = contactsObj.optJSONArray("rows")
            val rows = ArrayList<ContactRow>(rowsArr?.length() ?: 0)
            for (i in 0 until (rowsArr?.length() ?: 0)) {
                val r = rowsArr!!.getJSONObject(i)
                val kindStr = r.optString("kind")
                // Any kind other than `telegram`, including a missing one, is treated as MAILTO.
                val kind = when (kindStr) {
                    "telegram" -> ContactKind.TELEGRAM
                    else -> ContactKind.MAILTO
                }
                rows.add(
                    ContactRow(
                        label = r.optString("label"),
                        value = r.optString("value"),
                        kind = kind,
                    )
                )
            }
            val contacts = Contacts(
                title = contactsObj.optString("title"),
                intro = contactsObj.optString("intro"),
                rows = rows,
                sla = contactsObj.optString("sla"),
            )
            Bundle(docs = docsMap, contacts = contacts)
        } catch (_: Throwable) {
            null
        }
    }
}
