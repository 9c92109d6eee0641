/*
 * Builds crash report process details. b describes each running process that the ActivityManager
 * reports for the calling app's UID, and a builds one entry from explicit values.
 */
package com.google.firebase.crashlytics.internal

import android.app.ActivityManager
import android.content.Context

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport

object f {

    fun b(context: Context): ArrayList<CrashlyticsReport.Session.Event.Application.ProcessDetails> {
        val appInfo = context.applicationInfo
        val currentUid = appInfo.uid
        val currentProcessName = appInfo.processName

        // Get running processes visible for current UID.
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // A missing ActivityManager or a null process list gives an empty result instead of
        // failing.
        val processes = activityManager?.runningAppProcesses ?: emptyList()

        // Get running application processes for current app only.
        val runningAppProcesses = processes.filterNotNull().filter {
            it.uid == currentUid
        }

        // Map to processes details for a serialization.
        return runningAppProcesses.map {
            CrashlyticsReport.Session.Event.Application.ProcessDetails.builder()
                .setProcessName(it.processName)
                .setPid(it.pid)
                .setImportance(it.importance)
                .setDefaultProcess(it.processName == currentProcessName)
                .build()
        } as ArrayList<CrashlyticsReport.Session.Event.Application.ProcessDetails>
    }

    /**
     * Entries built here are never marked default, and their importance is 0 unless it is given.
     */
    fun a(
        pid: Int,
        importance: Int = 0,
        name: String,
    ) = CrashlyticsReport.Session.Event.Application.ProcessDetails.builder()
        .setProcessName(name)
        .setPid(pid)
        .setImportance(importance)
        .setDefaultProcess(false)
        .build()

}
