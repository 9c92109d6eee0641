package com.minonia.android.slideshows.ui.slideshow.localization

/**
 * A locale the slideshow player supports, as a language and a country code ("en", "US").
 */
internal data class SlideShowLocale(val language: String, val country: String) {

    override fun toString(): String = if (country.isEmpty()) language else "${language}_$country"

    companion object {

        /** Reads a locale code such as "en_US", "id-ID" or "fr"; the country may be absent. */
        fun create(code: String): SlideShowLocale {
            val parts = code.split('_', '-')
            return SlideShowLocale(parts[0], parts.getOrElse(1) { "" })
        }
    }
}
