/*
 * Localizes strings about a Collection2. Construction registers the highlight date formatter with
 * the LocalizationManager, and localize then passes the collection under the placeholder name
 * "highlight" together with the requested key.
 */
package com.minonia.android.remote.highlights

import com.minonia.android.remote.highlights.placeholder.formatter.HighlightsPlaceholderFormatter
import com.minonia.mobilecomponents.android.collectionmanager.model.Collection2
import com.minonia.mobilecomponents.android.common.ux.localization.LocalizationManager
import com.minonia.mobilecomponents.android.common.ux.localization.LocalizedValue
import com.minonia.mobilecomponents.android.common.ux.localization.exception.LocalizationError

class HighlightsLocalizer(private val localizedStrings: LocalizationManager) {

    /**
     * Registration runs on each construction, so every new instance registers the formatter with
     * the manager it was given.
     */
    init {
        localizedStrings.registerFormatter(HighlightsPlaceholderFormatter.getHighlightFormatter(), HighlightsPlaceholderFormatter())
    }

    @Throws(LocalizationError::class)
    fun localize(collection: Collection2, key: String): String {
        val map: HashMap<String, LocalizedValue> = HashMap()
        map["highlight"] = LocalizedValue(collection)
        // The map key "highlight" matches the name of the formatter identifier registered in init.
        // Errors from format propagate to the caller as LocalizationError.
        return localizedStrings.format(collection.source, key, map)
    }
}
