/*
 * Builds a capitalized start-to-end label for the flashback week from two timestamps kept in
 * general preferences, using a date pattern and locale taken from string resources. The caller's
 * Calendar serves as scratch space and is left set to the week end.
 */
package com.minonia.android.features.flashbacks.util;

import android.content.res.Resources;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.minonia.android.features.flashbacks.dataStore.FlashbackDataSource;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.apache.commons.lang.WordUtils;

import unnamed.CollectionUtils;
import unnamed.OpcodeAdapterTwo;

public final class FlashbackDateFormatter {
    private final PreferenceManager preferences;
    private final Resources resources;
    private final FlashbackDataSource dataSource;

    public FlashbackDateFormatter(PreferenceManager preferenceManager, Resources resources, FlashbackDataSource dataSource) {
        this.preferences = preferenceManager;
        this.resources = resources;
        this.dataSource = dataSource;
    }

    public final String formatWeekRange(final Calendar calendar, final boolean homescreen) {
        // A missing timestamp defaults to 0, which formats as the epoch date.
        final long weekStart = preferences.getGeneralPreferences().getLong("flash_back_week_start_timestamp", 0L);
        final long weekEnd = preferences.getGeneralPreferences().getLong("flash_back_week_end_timestamp", 0L);
        final String defaultPattern = resources.getString(R.string.date_format_flashback);
        String pattern;
        // Home screen callers get a separate pattern resource.
        if (homescreen) {
            pattern = resources.getString(R.string.date_format_flashback_homescreen);
        } else {
            pattern = defaultPattern;
        }
        // The locale comes from the current_locale string resource, not the device default, so
        // dates follow the app's language resources.
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, new Locale(resources.getString(R.string.current_locale)));
        calendar.setTimeInMillis(weekStart);
        String startText = simpleDateFormat.format(calendar.getTime());
        calendar.setTimeInMillis(weekEnd);
        String endText = simpleDateFormat.format(calendar.getTime());
        // Only when current_locale equals Locale.JAPAN's language code, ja, does each formatted
        // date go through appendResourceString with the day-abbreviation resource.
        if (resources.getString(R.string.current_locale).equals(Locale.JAPAN.getLanguage())) {
            startText = OpcodeAdapterTwo.appendResourceString(resources, R.string.mtrl_picker_text_input_day_abbr, CollectionUtils.toBuilder(startText));
            endText = OpcodeAdapterTwo.appendResourceString(resources, R.string.mtrl_picker_text_input_day_abbr, CollectionUtils.toBuilder(endText));
        }
        // WordUtils.capitalize uppercases the first letter of each space-separated word, e.g. "mar
        // 3 - mar 9" becomes "Mar 3 - Mar 9".
        return WordUtils.capitalize(startText + " - " + endText);
    }
}
