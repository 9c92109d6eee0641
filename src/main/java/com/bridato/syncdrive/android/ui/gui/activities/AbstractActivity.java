package com.bridato.syncdrive.android.ui.gui.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils;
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

    /**
     * The members are injected before the screen is created, so its onCreate and the bases' find
     * them set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ManageStorageUtils.injectActivity(this);
        super.onCreate(savedInstanceState);
    }
}
