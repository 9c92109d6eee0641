package androidx.compose.foundation.layout

import android.content.Context
import android.content.pm.ApplicationInfo

/**
 * App helper that the minifier merged into this package (the library's own class of this name is
 * RowKt): whether the settings screen shows its debug entries.
 */
object DebugBuild {

    /**
     * True for a debuggable build of the app.
     */
    @JvmStatic
    fun isDebuggable(context: Context): Boolean =
        (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
}

/**
 * The same check read off the context, as the debug options header calls it.
 */
fun Context.isDebugModeOn(): Boolean = DebugBuild.isDebuggable(this)
