package app.evbelia.ui.screens

/**
 * Outcome of reading seed addresses: the rules to use, or the [Invalid.message]
 * telling why they were rejected.
 */
sealed class SeedAddresses {
    /** Accepted seed rules. */
    data class Ok(val rules: List<String>) : SeedAddresses()

    /** Rejected seed, with the reason in [message]. */
    data class Invalid(val message: String) : SeedAddresses()
}
