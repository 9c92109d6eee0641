/*
 * Application base that wires its dependency component before the inherited startup runs. It then
 * adds device-type detection, a feature-gated broadcast step, persisted-state migration and a
 * provisioning check to the inherited lifecycle hooks. A subclass supplies initDependencies, which
 * must leave dependencyHolder set, because onCreate hands that holder to ManageStorageUtils and
 * asks it to inject this object straight afterwards. The member-injected fields settingsManager,
 * localBroadcastManager, migrationHelper and notifierHandler are read by the overridden hooks, so
 * those hooks depend on injection having happened first. Configuration, logger, userPreferences
 * and cloudAppNabUtil are inherited from the superclass.
 */
package com.bridato.syncdrive.android.ui.application;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.configuration.ApplicationState;
import com.bridato.syncdrive.android.model.configuration.UserAgentBuilder;
import com.minonia.android.features.notifier.NotifierListener;
import com.minonia.android.image.editor.imgly.ImglyAnalyticsContext;
import com.minonia.android.image.editor.imgly.di.ParcelableBase;
import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils;
import com.minonia.android.print.service.api.PrintService2;
import com.minonia.android.sharedinjectors.AbstractInjectedActivity;
import com.minonia.android.ui.application.ApplicationComponent;
import com.minonia.migrate.MigrationHelper;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;

public abstract class BaseSyncDriveApplication extends AbstractInjectedActivity {

    /**
     * Component returned by getUiDelegate; it stays null until assigned, which onCreate expects
     * initDependencies to have done.
     */
    protected ApplicationComponent dependencyHolder;

    protected UserAgentBuilder settingsManager;

    MigrationHelper migrationHelper;

    LocalBroadcastWrapper localBroadcastManager;

    NotifierListener notifierHandler;

    PrintService2 printService;

    protected abstract void initDependencies();

    @Override
    protected final void registerBroadcastReceivers() {
        super.registerBroadcastReceivers();

        // Only when the printService feature flag is enabled is the local broadcast wrapper asked
        // for its manager.
        if (configurationProvider.get().isFeatureEnabled("printService")) {
            localBroadcastManager.getLocalBroadcastManager();
        }
    }

    @Override
    protected void detectDeviceType() {
        // Tablet UI needs both conditions: not disabled in configuration and the tablet_ui
        // resource true. For example, a device whose resources say true but whose configuration
        // disables tablet UI gets false.
        final boolean tabletUi = !configuration.isTabletUiDisabled() && getResources().getBoolean(R.bool.tablet_ui);
        // The flag is stored before initDeviceType so that the configuration handed over already
        // carries it.
        configuration.setDeviceTablet(tabletUi);
        settingsManager.initDeviceType(configuration);
    }

    @Override
    protected final ApplicationComponent getUiDelegate() {
        return dependencyHolder;
    }

    public final void registerImageEditor(@NonNull ImglyAnalyticsContext context) {
        dependencyHolder.injectImageEditor(context);
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onCreate() {
        // Order matters here. dagger's holder must exist before it is shared with
        // ManageStorageUtils and used to inject this object, and injection plus the RUNNING state
        // are in place before super.onCreate, so any hook run from it finds the fields set.
        initDependencies();
        ManageStorageUtils.setInjector(dependencyHolder);
        dependencyHolder.injectApplication(this);
        configuration.setApplicationState(ApplicationState.RUNNING);
        super.onCreate();

        // Setting up application instance for the Imgly library
        ParcelableBase.ImglyStateCreator.application = this;

        // Unless the notifier is disabled, onRetry is invoked on the injected handler once per
        // onCreate.
        if (!configuration.isNotifierDisabled()) {
            logger.debug("a", "onCreate: notifierHandler: %s", notifierHandler);
            notifierHandler.onRetry();
        }
    }

    @Override
    protected final void fixPersistedState() {
        logger.debug("a", "fixPersistedState -- now calling super");
        // The superclass fix-up runs before the migration, so the migration sees the state that
        // the fix-up leaves.
        super.fixPersistedState();
        logger.debug("a", "fixPersistedState -- mPreferenceManager.readUserLoginStatus() : %s  ", userPreferences.isUserLoggedIn());
        logger.debug("a", "migrationHelper - calling doMigrateIfNeeded");
        migrationHelper.doMigrationIfNeeded();
    }

    @Override
    protected final boolean isProvisioned() {
        logger.debug("a", "isStateProvisioned");
        // Legacy flag read from a private preference file; an absent key reads as false.
        boolean isDataclassProvisioned =
                getSharedPreferences(getString(R.string.legacy_preference_name), MODE_PRIVATE)
                        .getBoolean("dataclass_settings_actioned", false);
        logger.debug("a", "isDataclassProvisioned %b ", isDataclassProvisioned);
        // Either source is enough. For example, cloudAppNabUtil reporting false with the legacy
        // flag true still yields true.
        return cloudAppNabUtil.isStateProvisioned() || isDataclassProvisioned;
    }
}
