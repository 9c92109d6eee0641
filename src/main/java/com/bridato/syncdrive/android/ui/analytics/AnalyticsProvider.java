package com.bridato.syncdrive.android.ui.analytics;

import javax.inject.Provider;

/**
 * Supplies the analytics tracker a screen's view model reports to; each user casts the result to
 * the tracker type it takes.
 */
public interface AnalyticsProvider extends Provider<Object> {
}
