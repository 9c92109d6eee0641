package com.minonia.android.slideshows.ui.slideshow.localization

import android.content.res.Resources
import com.att.personalcloud.R
import java.util.Locale

internal class SlideShowLocaleProvider(resources: Resources) {

  companion object {
    private val defaultLocale = SlideShowLocale("en", "US")

    /**
     * Maps the legacy Indonesian code that Locale can report ("in") to the "id" form used in the
     * supported list.
     */
    private val localeAliases = mapOf(
        "in_ID" to "id_ID"
    )
  }

  /**
   * Lazy so the resource array is read and parsed only on the first resolve, then reused.
   */
  private val supportedLocales by lazy {
    resources.getStringArray(R.array.slideshows_locale_codes).map { SlideShowLocale.create(it) }
  }

  /**
   * Falls back in order: exact supported match, then any supported locale with the same language,
   * then en_US. English goes straight to en_US instead of matching another English variant.
   */
  fun resolveLocale(): SlideShowLocale {
    val currentLocale = Locale.getDefault().toString()

    // Look up the device locale. If the locale is found in the alias list, then replace
    // it with the mapped value from the alias list. Otherwise, keep the value as is.
    val resolvedLocaleString = localeAliases.getOrElse(currentLocale) { currentLocale }

    val currentSlideShowLocale = SlideShowLocale.create(resolvedLocaleString)
    return if(supportedLocales.contains(currentSlideShowLocale)) {
      currentSlideShowLocale
    } else if ("en" != currentSlideShowLocale.language) {
      supportedLocales.find { currentSlideShowLocale.language == it.language }
          ?: defaultLocale
    } else {
      defaultLocale
    }
  }

}
