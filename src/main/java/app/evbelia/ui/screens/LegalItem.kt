package app.evbelia.ui.screens

import unnamed.ef0

/**
 * Private, so only code in this same file can build one.
 */
private data class LegalItem(val labelKey: String, val docKey: String, val icon: ef0)
