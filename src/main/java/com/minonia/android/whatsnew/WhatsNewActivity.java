/*
 * Shows a swipeable set of panels and, whichever way the user leaves, calls disableWhatsNew on
 * WhatsNewConfig before finishing. onCreate builds a WhatsNewResource and WhatsNewAdapter, then
 * either closes at once when there are no panels or hands the adapter to the SwiperControl along
 * with a listener. Dismiss, Done and the back key all take the same disable-then-finish path, and
 * each panel shown is reported to analytics with its title. onResume refreshes the adapter and
 * starts an analytics session that onPause stops.
 */
package com.minonia.android.whatsnew;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesEndPoint;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.features.accessibility.AccessibilityAnnouncer;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.android.whatsnew.data.WhatsNewConfig;
import com.minonia.android.whatsnew.data.WhatsNewResource;
import com.minonia.android.whatsnew.views.SwiperControl;
import com.minonia.android.whatsnew.views.WhatsNewViewFactory;
import com.minonia.android.whatsnew.views.adapters.WhatsNewAdapter;
import com.minonia.android.whatsnew.views.listeners.SwiperListener;

import java.util.HashMap;

import javax.inject.Provider;

public class WhatsNewActivity extends BaseActivity {

    private static final String LOG_TAG = "WhatsNewActivity";

    WhatsNewViewFactory whatsNewViewFactory;
    AccessibilityAnnouncer accessibilityFeatureManager;
    WhatsNewConfig whatsNewConfig;
    PreferencesEndPoint mPreferencesEndPoint;
    protected AnalyticsService analyticsService;
    ResourceFormatter placeholderHelper;
    WhatsNewAdapter whatsNewAdapter;

    /**
     * Lint cannot see the super call because it happens inside superOnCreate, so the check is
     * suppressed here.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        superOnCreate(savedInstanceState);

        // When the base activity reports it has exited, nothing below runs, so the adapter and the
        // swiper stay unset.
        if (getExited()) {
            return;
        }

        setScreenOrientation();

        // This must come before setContentView, because supportRequestWindowFeature is rejected
        // once content has been set.
        handleActionBar();

        setContentView(R.layout.whats_new_activity, false);

        whatsNewAdapter = createWhatsNewAdapter();

        // With zero panels there is nothing to show: the same disable path as Dismiss runs and the
        // activity closes without touching the swiper.
        if (whatsNewAdapter.getCount() == 0) {
          whatsNewConfig.disableWhatsNew();
          finish();
        } else {
          handleSwiperControl();
        }
    }

    private void handleSwiperControl() {

        final SwiperControl swiperControl = (SwiperControl) findViewById(R.id.swiper_control);
        swiperControl.setAdapter(whatsNewAdapter);

        // Dismiss and Done end the same way: the flag is cleared and the activity finishes.
        final SwiperListener swiperListener = new SwiperListener() {

            @Override
            public void onDismiss() {
                log.d(LOG_TAG, "onDismiss pressed, setting DisplayWhatsNew to false");
                whatsNewConfig.disableWhatsNew();
                finish();
            }

            @Override
            public void onDone() {
                log.d(LOG_TAG, "onDone pressed, setting DisplayWhatsNew to false");
                whatsNewConfig.disableWhatsNew();
                finish();
            }

            @Override
            public void onPageSelected(int page) {
                final String panelTitle = whatsNewAdapter.getPanelTitle(page);
                final HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("Panel Title", panelTitle);
                // Each selection sends one event whose only attribute is the panel title at that
                // index; for example, page 2 sends the third panel's title.
                analyticsService.trackEvent(R.string.event_whats_new_panel_displayed, hashMap);
            }
        };

        swiperControl.setListener(swiperListener);
        swiperControl.setAccessibilityFeatureManager(accessibilityFeatureManager);
        // Page 0 is already showing when the listener is attached, so it is reported by hand. This
        // call goes straight to the listener, so only the analytics event fires and the control's
        // own button update for page 0 does not run.
        swiperListener.onPageSelected(0);
    }

    void handleActionBar() {

        // The window feature and hide are applied only when the theme actually supplies an action
        // bar.
        if (getSupportActionBar() != null) {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            getSupportActionBar().hide();
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    void setScreenOrientation() {
        // The tablet layout follows the device sensor, while every other layout is locked to
        // portrait.
        if (showTabletUI()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back counts as leaving the screen: it clears the flag and returns true, so the default
        // back handling does not also run.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            whatsNewConfig.disableWhatsNew();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        analyticsSessionStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Panel data is refreshed each time the activity comes to the front, before the analytics
        // session starts.
        this.whatsNewAdapter.refresh();
        analyticsSessionStart();
    }

    /**
     * The adapter is built from the application context rather than the activity, together with
     * the provider, preferences, logger and formatter held by this activity and its base class.
     */
    WhatsNewAdapter createWhatsNewAdapter() {
        return new WhatsNewAdapter(getApplicationContext(),
                createWhatsNewResource(getApplicationContext(), this.featureManagerProvider, this.mPreferencesEndPoint, this.log, this.placeholderHelper), whatsNewViewFactory);
    }

    WhatsNewResource createWhatsNewResource(
            final Context context,
            final Provider<FeatureConfig> featureManagerProvider,
            final PreferencesEndPoint preferenceEndpoint,
            final Logger2 logger,
            final ResourceFormatter placeholderHelper) {
        return new WhatsNewResource(context.getResources(), featureManagerProvider, preferenceEndpoint, logger, placeholderHelper);
    }

    void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
