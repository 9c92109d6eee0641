package com.minonia.android.search.api.ui;

import android.content.res.Resources;

import java.util.Locale;

/**
 * Chooses a Locale from the given Android Resources.
 */
public interface LocaleResolver {

  Locale resolveLocale(Resources resources);
}
