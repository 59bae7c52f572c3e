package app.evbelia.ui

import android.app.Application
import app.evbelia.data.InstalledApps
import app.evbelia.util.Log

/**
 * Game mode: add every installed game to the bypass list (split apps).
 */
internal class ToggleSplitCategoryAction(
    private val model: AppViewModel,
) {
    suspend operator fun invoke() {
        val pkgs = InstalledApps.games(model.getApplication<Application>())
        // With no games installed, nothing is written and nothing is logged.
        if (pkgs.isEmpty()) return
        // Games are only added here. Nothing is removed from splitApps.
        model.updateSettings { it.copy(splitApps = it.splitApps + pkgs) }
        Log.i(
            "UnifyViewModel",
            "game mode added " + pkgs.size + " installed games to the bypass",
        )
    }
}
