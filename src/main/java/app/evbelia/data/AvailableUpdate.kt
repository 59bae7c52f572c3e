/*
 * Immutable record of one update's version, URL, sha256 string, byte size and notes.
 */
package app.evbelia.data

data class AvailableUpdate(
    val version: String,
    val url: String,
    val sha256: String,
    val sizeBytes: Long,
    val notes: String,
)
