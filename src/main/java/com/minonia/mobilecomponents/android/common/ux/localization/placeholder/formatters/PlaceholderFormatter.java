/*
 * A contract for turning a localized value and a string-to-string map into a formatted string.
 */
package com.minonia.mobilecomponents.android.common.ux.localization.placeholder.formatters;

import com.minonia.mobilecomponents.android.common.ux.localization.LocalizedValue;
import com.minonia.mobilecomponents.android.common.ux.localization.exception.LocalizationError;

import java.util.HashMap;

public interface PlaceholderFormatter {
    /**
     * Implementations signal failure with LocalizationError.
     */
    String format(LocalizedValue localizedValue, HashMap<String, String> hashMap) throws LocalizationError;
}
