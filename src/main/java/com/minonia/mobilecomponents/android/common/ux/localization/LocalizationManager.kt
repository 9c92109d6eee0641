/*
 * Keeps localized strings per locale, refreshed from the remote configuration, and turns a key
 * plus placeholder values into text for the current locale. At construction it registers itself as
 * a configuration listener, declares the localization config type with an empty default, and takes
 * the locale from the language-region provider. Each configurationUpdated call then rebuilds one
 * LocaleModel per locale key. translate picks the exact locale or one with the same language part,
 * and format wraps translate with a fallback to the caller's default text.
 */
package com.minonia.mobilecomponents.android.common.ux.localization

import com.bridato.syncdrive.android.model.gui.description.DescriptionProviderFactory
import com.minonia.android.remote.highlights.placeholder.formatter.HighlightsPlaceholderFormatter
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.ux.localization.exception.LocalizationError
import com.minonia.mobilecomponents.android.common.ux.localization.placeholder.formatters.DateTimeFormatter2
import com.minonia.mobilecomponents.android.common.ux.localization.placeholder.formatters.PlaceholderFormatter
import com.minonia.mobilecomponents.android.common.ux.localization.placeholder.formatters.PlaceholderFormatterIdentifier
import com.minonia.mobilecomponents.android.snc.exception.SncException
import com.minonia.mobilecomponents.android.snc.interfaces.ConfigurationUpdateListener
import com.minonia.mobilecomponents.android.snc.manager.SncConfigurationFacade
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale

public class LocalizationManager internal constructor(
    private val log: Logger2,
    private val configurationSdk: SncConfigurationFacade,
    languageRegionProvider: DescriptionProviderFactory
) : ConfigurationUpdateListener {
    private val localeStrings: HashMap<String, LocaleModel> = hashMapOf()
    private val formatters: Map<PlaceholderFormatterIdentifier, PlaceholderFormatter> = mapOf(DateTimeFormatter2.identifier to DateTimeFormatter2())
    /**
     * Starts with only the date-time formatter; registerFormatter adds entries or replaces them by
     * identifier, and the placeholder formatting extension looks formatters up here.
     */
    val formatterRegistry: LinkedHashMap<PlaceholderFormatterIdentifier, PlaceholderFormatter> = formatters.toMutableMap() as LinkedHashMap<PlaceholderFormatterIdentifier, PlaceholderFormatter>

    fun registerFormatter(formatterIdentifier: PlaceholderFormatterIdentifier, formatter: HighlightsPlaceholderFormatter) {
        formatterRegistry[formatterIdentifier] = formatter
    }

    var locale: String = Locale.getDefault().toString()

    /** Switches the strings to the given language and region, e.g. after the device locale changed. */
    fun updateLanguageRegion(languageRegion: String) {
        locale = languageRegion
    }

    init {
        configurationSdk.register(this)
        configurationSdk.registerConfigType(HashMap<String, HashMap<String, String>>().javaClass, HIGHLIGHTS_LOCALIZATION, HashMap<String, HashMap<String, String>>())
        // Replaces the default-locale value set in the field initializer; updateLanguageRegion can
        // change it again later.
        locale = languageRegionProvider.get() as String
    }

    override fun configurationUpdated(hasChange: Boolean, exception: SncException?) {
        log.b("configurationUpdated hasChange", hasChange.toString())
        // Any failure while reading or casting the value is logged and returns early, keeping the
        // strings loaded before.
        val highlightLocalization = try {
            val values = configurationSdk.getConfigValue(HIGHLIGHTS_LOCALIZATION) as HashMap<String, HashMap<String, Any>>

            // An empty map also returns early, so the old strings stay in place instead of being
            // cleared.
            if (values.isEmpty()) {
                log.d(TAG, "The json is empty.")
                return
            }
            log.b(TAG, " key : %s : highlightLocalization : %s", HIGHLIGHTS_LOCALIZATION, values)
            values
        } catch (e: Exception) {
            log.a(TAG, "Couldn't recover localization value", e)
            return
        }

        // Cleared only after a non-empty value was read, so locales absent from the new
        // configuration disappear.
        localeStrings.clear()

        highlightLocalization.forEach { localization ->
            log.b(TAG, " key : %s : value : %s", localization.key, localization.value)
            localeStrings[localization.key] = LocaleModel(localization.value, this)
        }
    }

    @Throws(LocalizationError::class)
    fun format(key: String, value: String, placeholders: HashMap<String, LocalizedValue>): String {
        val formatted: String = try {
            translate(key, placeholders)
        } catch (exception: Throwable) {
            log.a(TAG, "Couldn't format string, returning default value", exception)
            // The default text is formatted with the same placeholders, and an error there reaches
            // the caller as declared.
            value.format(placeholders, this)
        }

        return formatted
    }

    @Throws(LocalizationError::class)
    fun translate(key: String, placeholders: HashMap<String, LocalizedValue>): String {
        if (!localeStrings.containsKey(locale)) {
            for (i in localeStrings) {
                // Compares only the part before the first underscore, so a locale "fr_CA" falls
                // back to a stored "fr_FR" or "fr". When several locales match, the first one in
                // HashMap iteration order wins.
                if (i.key.split("_")[0] != locale.split("_")[0]) {
                    continue
                }
                return i.value.lookup(key, placeholders)
            }
            log.d(TAG, "locale unsupported")
            throw LocalizationError(LocalizationError.ErrorType.UnsupportedLocaleType, "locale unsupported.")
        }
        val localizedString = localeStrings[locale] ?: throw LocalizationError(LocalizationError.ErrorType.UnsupportedLocaleType)

        return localizedString.lookup(key, placeholders)
    }

    companion object {
        private val TAG = LocalizationManager::class.java.simpleName
        private const val HIGHLIGHTS_LOCALIZATION = "localization"
    }
}
