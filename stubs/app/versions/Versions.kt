// Stands in for Google Play services' module version policy (DynamiteModule.VersionPolicy, its IVersions and
// SelectionResult; play-services-basement keeps them internal), which SettingsFetcher and ReportHelper implement.
package app.versions

import android.content.Context
import android.content.pm.PackageManager

/** Tells a module's versions: installed (by the package) and bundled with the app (the fallback). */
interface VersionProbe {
    fun queryInstalledVersion(context: Context, packageName: String, direct: Boolean): Int

    fun queryFallbackVersion(context: Context, packageName: String): Int
}

/** Chooses which version of a module to load. */
interface InstallProbe {
    fun checkInstallation(context: Context, packageName: String, probe: VersionProbe): InstallState
}

/** The versions found and the choice: 1 the installed one, -1 the fallback, 0 none. */
class InstallState {
    var installedVersion = 0
    var fallbackVersion = 0
    var selection = 0
}

/** The version lookups. */
object VersionLookup {
    /** The version code of the installed package [packageName], 0 when it is not installed ([direct] or not). */
    fun queryInstalledVersion(context: Context, packageName: String, direct: Boolean): Int = try {
        context.packageManager.getPackageInfo(packageName, 0).longVersionCode.toInt()
    } catch (e: PackageManager.NameNotFoundException) {
        0
    }

    /** The version of the module the app bundles (its descriptor's MODULE_VERSION), 0 when it bundles none. */
    fun queryFallbackVersion(context: Context, packageName: String): Int = try {
        Class.forName("com.google.android.gms.dynamite.descriptors.$packageName.ModuleDescriptor", false, context.classLoader)
            .getField("MODULE_VERSION").getInt(null)
    } catch (e: ReflectiveOperationException) {
        0
    }
}
