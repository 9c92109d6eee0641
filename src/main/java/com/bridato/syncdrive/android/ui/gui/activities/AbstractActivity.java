package com.bridato.syncdrive.android.ui.gui.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.util.Logger2;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

/**
 * Base of the plain screens: an AppCompat activity that holds the injected logger.
 */
public abstract class AbstractActivity extends AppCompatActivity {

    @Inject
    public Logger2 log;

    @Inject
    public AnalyticsService analyticsService;

    /**
     * Injects the screen's members through the application's injector before the framework
     * creates it: the screens read their injected members right after super.onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
    }
}
