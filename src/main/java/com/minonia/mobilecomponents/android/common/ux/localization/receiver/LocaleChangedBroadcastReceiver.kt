/*
 * Listens for system locale-change broadcasts and pushes the current language and region into the
 * localization manager, using field-injected dependencies.
 */
package com.minonia.mobilecomponents.android.common.ux.localization.receiver

import android.content.Context
import android.content.Intent
import com.bridato.syncdrive.android.model.gui.description.LanguageRegionProvider
import com.minonia.android.common.injection.InjectedBroadcastReceiver
import com.minonia.mobilecomponents.android.common.ux.localization.LocalizationManager
import javax.inject.Inject

class LocaleChangedBroadcastReceiver : InjectedBroadcastReceiver() {
    
    @Inject
    lateinit var localizedStrings: LocalizationManager
    
    @Inject
    lateinit var languageRegionProvider: LanguageRegionProvider
    
    override fun onReceive(context: Context?, intent: Intent?) {
        when {
            context == null -> return
            intent == null -> return
            // The branches run in order, so a failed inject returns before either lateinit field
            // is read; actions other than a locale change are ignored.
            !inject(context) -> return
            intent.action == Intent.ACTION_LOCALE_CHANGED -> localizedStrings.updateLanguageRegion(languageRegionProvider.get())
        }
    }
}
