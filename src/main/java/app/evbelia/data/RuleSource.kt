package app.evbelia.data

/** What a routing rule applies to: an app, a group or a service. */
sealed interface RuleSource {
    /**
     * For apps the id is the package name, so an App and a Group can share an id string.
     */
    val id: String

    /** App‑scope: the installed package this rule targets. */
    data class App(val pkg: String) : RuleSource {
        override val id get() = pkg
    }

    /** Group‑scope: a group identified by [id]. */
    data class Group(override val id: String) : RuleSource

    /** Service‑scope: a service identified by [id] with its shipped entries. */
    data class Service(override val id: String, val shipped: List<String>) : RuleSource
}
