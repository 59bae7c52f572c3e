package app.evbelia.ui.screens

/**
 * Parsed domain entries, split into the valid ones and the invalid ones.
 */
data class ParsedDomains(
    val valid: List<String>,
    val invalid: List<String>,
)
