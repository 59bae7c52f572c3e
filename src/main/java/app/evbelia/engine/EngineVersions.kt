/*
 * Turns the engine's JSON version report into a value object through a companion factory, so a
 * partial report still yields complete fields.
 */
package app.evbelia.engine

import org.json.JSONObject

/**
 * The engine version report:
 * `{"Xray":"…","Singbox":"…","Go":"…","Trusted":true}`. Missing keys fall back
 * to `"unknown"` and `false`.
 */
data class EngineVersions(
    val xray: String,
    val singbox: String,
    val go: String,
    val trusted: Boolean,
) {
    companion object {
        fun parse(json: String): EngineVersions {
            // Malformed text throws JSONException here; the defaults below only cover keys that
            // are absent.
            val o = JSONObject(json)
            return EngineVersions(
                xray = o.optString("Xray", "unknown"),
                singbox = o.optString("Singbox", "unknown"),
                go = o.optString("Go", "unknown"),
                trusted = o.optBoolean("Trusted", false),
            )
        }
    }
}
