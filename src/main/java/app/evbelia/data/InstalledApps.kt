/*
 * Lists launchable apps, other than this one, that hold the internet permission, and picks out the
 * games among them. load queries launcher activities on the IO dispatcher and reduces them to one
 * labeled entry per package. It sorts them case-insensitively by label and returns an empty list
 * on any exception. games reuses load and keeps only packages whose application info marks them as
 * games.
 */
package app.evbelia.data

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import app.evbelia.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object InstalledApps {
    private const val TAG = "UnifyApps"

    suspend fun load(context: Context): List<InstalledApp> = withContext(Dispatchers.IO) {
        val pm = context.packageManager
        val ownPkg = context.packageName
        try {
            val launchables = pm.queryIntentActivities(
                Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0
            )
            launchables
                .asSequence()
                .mapNotNull { it.activityInfo?.applicationInfo }
                .filter { it.packageName != ownPkg }
                .filter { hasInternet(pm, it) }
                // An app may expose several launcher activities; keep one entry per package.
                .distinctBy { it.packageName }
                .map { InstalledApp(it.packageName, pm.getApplicationLabel(it).toString()) }
                .sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.label })
                .toList()
        } catch (e: Exception) {
            // Fall back to an empty list instead of failing.
            Log.error(TAG, "installed apps unavailable: ${e.message}")
            emptyList()
        }
    }

    suspend fun games(context: Context): List<String> = withContext(Dispatchers.IO) {
        // Each call repeats the whole launcher query through load; a package whose info lookup
        // throws is dropped.
        load(context).mapNotNull { app ->
            val flags = try { context.packageManager.getApplicationInfo(app.packageName, 0) } catch (e: Exception) { return@mapNotNull null }
            // A package counts as a game if either its category or its game flag says so.
            val isGame = flags.category == ApplicationInfo.CATEGORY_GAME ||
                (flags.flags and ApplicationInfo.FLAG_IS_GAME) != 0
            if (isGame) app.packageName else null
        }
    }

    private fun hasInternet(pm: PackageManager, info: ApplicationInfo): Boolean {
        return try {
            pm.checkPermission(Manifest.permission.INTERNET, info.packageName) ==
                PackageManager.PERMISSION_GRANTED
        } catch (e: Exception) {
            // A failed permission check counts as no internet, so that app is left out of load's
            // result.
            false
        }
    }
}
