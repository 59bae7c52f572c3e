package app.evbelia.ui.screens

/** Rules delta: the added and the removed entries. */
data class RulesDelta(
    val added: List<String>,
    val removed: List<String>,
) {
    /**
     * One addition or one removal alone is enough to make this false.
     */
    val isEmpty: Boolean get() = added.isEmpty() && removed.isEmpty()
}
