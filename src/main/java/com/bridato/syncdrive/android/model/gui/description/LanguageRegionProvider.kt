package com.bridato.syncdrive.android.model.gui.description

import java.util.Locale
import javax.inject.Inject
import javax.inject.Provider

/**
 * The device's current language and region, as "language_REGION" (for example "en_US"), the form
 * the localized strings are keyed by.
 */
class LanguageRegionProvider @Inject constructor() : Provider<String> {
    override fun get(): String = Locale.getDefault().toString()
}
