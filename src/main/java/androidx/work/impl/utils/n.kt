@file:JvmName("n")

package androidx.work.impl.utils

import android.content.Context

/**
 * @param context supplies the application's process name.
 * @param configuration the WorkManager configuration.
 * @return `true` if the default process name (the configured one, else the application's) equals the process name reported by `a.a()`.
 */
internal fun a(context: Context, configuration: androidx.work.Configuration): Boolean {
    // This is an exact string match, so a null from a.a() never equals a non-null process name.
    val defaultProcessName = configuration.defaultProcessName
    return if (!defaultProcessName.isNullOrEmpty()) {
        android.app.Application.getProcessName() == defaultProcessName
    } else {
        android.app.Application.getProcessName() == context.applicationInfo.processName
    }
}

private val tag: String = androidx.work.Logger.tagWithPrefix("ProcessUtils")
