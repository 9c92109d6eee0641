/*
 * Handles deep links whose extracted path is exactly "settings/ui_preferences" by launching
 * UiPreferencesActivity and returning true. Any other path returns false without launching
 * anything.
 */
package com.minonia.android.features.settings.uipreferences.deeplink

import android.content.Context
import android.net.Uri
import com.minonia.android.features.deeplinks.DeepLinkResolver
import com.minonia.android.features.deeplinks.polices.BaseDeepLinkPolicy
import com.minonia.android.features.settings.uipreferences.UiPreferencesActivity
import com.minonia.mockable.android.content.IntentFactory

class UiPreferencesDeepLinkPolicy(
    intentFactory: IntentFactory,
    context: Context,
    deepLinkResolver: DeepLinkResolver
) : BaseDeepLinkPolicy(intentFactory, context, deepLinkResolver) {
    override fun intercept(
        url: Uri,
        options: Map<String, Any?>
    ): Boolean  =
        if ("settings/ui_preferences" == extractPath(url)){
            launchActivity(UiPreferencesActivity::class.java)
            true
        }
        else false
}
