package com.bridato.syncdrive.android.ui.gui.activities;

import androidx.appcompat.app.AppCompatActivity;

import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.util.Logger2;

import javax.inject.Inject;

/**
 * Base of the plain screens: an AppCompat activity that holds the injected logger.
 */
public abstract class AbstractActivity extends AppCompatActivity {

    @Inject
    public Logger2 log;

    @Inject
    public AnalyticsService analyticsService;
}
