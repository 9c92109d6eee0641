/*
 * Opens the app-private SharedPreferences file named by cloudPreferenceName, fetched again from
 * the context on each call.
 */
package com.minonia.android.notification.utils

import android.content.Context
import android.content.SharedPreferences

class CloudPreferencesProvider (
        private val context: Context,
        private val cloudPreferenceName: String,
        ){
    fun getCloudPreferences(): SharedPreferences = context.getSharedPreferences(cloudPreferenceName, Context.MODE_PRIVATE)
}
