package app.evbelia.ui.screens

/**
 * Outcome of saving rules.
 *
 * @property added names that were added.
 * @property removed names that were removed.
 * @property error the error, or null if there was none.
 */
internal data class RulesSave(
    val added: List<String>,
    val removed: List<String>,
    val error: String?,
)
