package app.evbelia.ui.screens

/**
 * Outcome of checking a rules draft: either the accepted [Ok.names], or the
 * [Invalid.tokens] that were rejected.
 */
sealed interface RulesDraftCheck {
    data class Ok(val names: List<String>) : RulesDraftCheck

    /**
     * Holds only the rejected tokens; any accepted names are not kept here.
     */
    data class Invalid(val tokens: List<String>) : RulesDraftCheck
}
