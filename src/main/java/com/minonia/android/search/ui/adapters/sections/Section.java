package com.minonia.android.search.ui.adapters.sections;

import android.content.res.Resources;

import androidx.annotation.NonNull;

/**
 * A grouping with a timestamp, a key and a title built from the given resources.
 */
public interface Section {

    long getTimestamp();

    @NonNull
    String getKey();

    @NonNull String getTitle(@NonNull final Resources resources);
}
