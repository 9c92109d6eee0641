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

    /**
     * The week bounds come from stored preferences and default to 0 (the epoch) when unset. The
     * passed calendar is modified in place and is left at the end timestamp.
     */
    public final String formatWeekRange(final Calendar calendar, final boolean homescreen) {
        final long long1 = preferences.getGeneralPreferences().getLong("flash_back_week_start_timestamp", 0L);
        final long long2 = preferences.getGeneralPreferences().getLong("flash_back_week_end_timestamp", 0L);
        final Resources resources = this.resources;
        final String string = resources.getString(R.string.date_format_flashback);
        String string2;
        if (homescreen) {
            string2 = resources.getString(R.string.date_format_flashback_homescreen);
        } else {
            string2 = string;
        }
        // The locale comes from a string resource, so both the pattern and the language follow the
        // app's resources.
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(string2, new Locale(resources.getString(R.string.current_locale)));
        calendar.setTimeInMillis(long1);
        String s = simpleDateFormat.format(calendar.getTime());
        calendar.setTimeInMillis(long2);
        String s2 = simpleDateFormat.format(calendar.getTime());
        // For Japanese a day suffix is appended to each date before they are joined.
        if (resources.getString(R.string.current_locale).equals(Locale.JAPAN.getLanguage())) {
            s = OpcodeAdapterTwo.appendResourceString(resources, R.string.mtrl_picker_text_input_day_abbr, CollectionUtils.toBuilder(s));
            s2 = OpcodeAdapterTwo.appendResourceString(resources, R.string.mtrl_picker_text_input_day_abbr, CollectionUtils.toBuilder(s2));
        }
        // Example: "mar 3 - mar 9" becomes "Mar 3 - Mar 9"; every word is capitalized.
        return WordUtils.capitalize(s + " - " + s2);
    }
}
