package app.evbelia.data

/**
 * Sealed, so a when expression covering all four cases needs no else branch; each case compares by
 * its fields.
 */
sealed interface BypassSource {
    /** A whole app, identified by its package name. */
    data class WholeApp(val pkg: String) : BypassSource

    /** A service identified by id, with a display label. */
    data class Service(val id: String, val label: String) : BypassSource

    /** A single domain token. */
    data class Token(val domain: String) : BypassSource

    /** A named group entry for one domain. */
    data class Group(val id: String, val name: String, val domain: String) : BypassSource
}
