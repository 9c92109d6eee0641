/*
 * Runs app-upgrade migrations in two phases and reacts to their failures. At start,
 * doMigrationIfNeeded compares the stored previous version with the current one. When both are
 * known, it hands a location-Uri, a settings and a database-cleanup migration to the shared
 * MigrationManager. When a configuration update arrives without error, configurationUpdated
 * initializes the same manager with only the highlights migration and runs it against the same
 * versions. The helper is the callback for both runs: some error codes start the wipe service and
 * the others are ignored.
 */
package com.minonia.migrate;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.compose.foundation.g;

import com.att.personalcloud.R;
import com.minonia.android.assetscanner.integration.validator.ValidatorFactory;
import com.minonia.android.features.logout.WipeService;
import com.minonia.android.features.stories.highlightsmanager.ClientHighlightsMigrator;
import com.minonia.android.migrate.MigrationException;
import com.minonia.android.migrate.MigrationManager;
import com.minonia.android.migrate.wireless.DatabaseCleanupMigration;
import com.minonia.android.migrate.wireless.LocationUriMigration;
import com.minonia.android.migrate.wireless.SettingsMigration;
import com.minonia.android.migrate.wireless.WlMigrationSnapshot;
import com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper;
import com.minonia.android.snc.CloudAppSncConfigRequest;
import com.minonia.android.snc.SncErrorReporter;
import com.minonia.android.util.AppInfo;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.snc.exception.SncException;
import com.minonia.mobilecomponents.android.snc.interfaces.ConfigurationUpdateListener;
import com.minonia.mobilecomponents.android.snc.manager.SncConfigurationFacade;
import com.minonia.mockable.android.text.TextWrapper;

import java.util.ArrayList;

public final class MigrationHelper implements ConfigurationUpdateListener {
    /**
     * Data-class setting keys given to the ValidatorFactory that the settings migration receives.
     */
    private final String[] dataClassKeys = new String[]{"contacts.sync", "photos.sync", "videos.sync", "music.sync", "document.sync", "messages.sync", "calllogs.sync", "is.wifi.on", "instant.photo.upload", "sync.interval.seconds"};
    private final AppInfo configHelper;
    private final Context context;
    private final Logger2 logger;
    private final MigrationManager migrationManager;
    private final TextWrapper textHelper;
    private final CloudAppSncConfigRequest sncConfigRequest;
    private final SncErrorReporter sncErrorHandler;
    private final ClientHighlightsMigrator highlightsMigrator;
    private final SettingsDatabaseWrapper settingsDatabase;

    public MigrationHelper(MigrationManager migrationManager, Context context, Logger2 logger, AppInfo configHelper, TextWrapper textHelper, CloudAppSncConfigRequest sncConfigRequest, SncErrorReporter sncErrorHandler, ClientHighlightsMigrator highlightsMigrator, SncConfigurationFacade sncConfigurationFacade, SettingsDatabaseWrapper settingsDatabase) {
        this.context = context;
        this.logger = logger;
        this.configHelper = configHelper;
        this.migrationManager = migrationManager;
        this.textHelper = textHelper;
        this.sncConfigRequest = sncConfigRequest;
        this.sncErrorHandler = sncErrorHandler;
        this.highlightsMigrator = highlightsMigrator;
        this.settingsDatabase = settingsDatabase;

        // Registration is the last step of the constructor, so every field is already assigned if
        // configurationUpdated is called back.
        sncConfigurationFacade.register(this);
    }

    /**
     * Starts the wipe service as a foreground service with the clear_hash_table and foreground
     * extras set to true. Any exception from starting it is logged and swallowed, so error
     * handling does not throw.
     */
    private void startWipeService() {
        Intent serviceIntent = new Intent(this.context, WipeService.class);
        serviceIntent.putExtra("clear_hash_table", true);
        try {
            serviceIntent.putExtra("foreground", true);
            this.context.startForegroundService(serviceIntent);
        } catch (Exception ex) {
            this.logger.error("MigrationHelper", "Exception while starting the service: %s", ex, ex);
        }

    }

    /**
     * Migrations run only when both the stored and current versions are known; the application
     * stores its version as it starts, before this runs, and each migration checks the versions.
     */
    public final void doMigrationIfNeeded() {
        this.logger.debug("MigrationHelper", "doMigrationIfNeeded()");

        String lastVersion = this.getLastVersionFromPreference();
        String currentVersion = this.configHelper.getAppVersionName();
        this.logger.debug("MigrationHelper", "doMigrationIfNeeded() lastVersion=%s, currentVersion=%s ", lastVersion, currentVersion);

        // Both versions must be non-empty. When no version name or usable version code is stored,
        // lastVersion is empty and every migration is skipped.
        if (!TextUtils.isEmpty(lastVersion) && !TextUtils.isEmpty(currentVersion)) {
            ArrayList tasks = new ArrayList();
            // Only the location-Uri migration is given this helper; the other two tasks are not.
            tasks.add(new LocationUriMigration(this.logger, this.context.getSharedPreferences("ch_prefs", Context.MODE_PRIVATE), this.context.getSharedPreferences("GeneralPref", Context.MODE_PRIVATE), this.textHelper, this));

            // Combines the sync configuration preferences with the legacy
            // dataclass_settings_actioned flag, which defaults to false when absent, and passes
            // both to the validator.
            WlMigrationSnapshot snapshot = new WlMigrationSnapshot(this.context.getSharedPreferences("SyncConfigurationPrefHelperSharedPreference", Context.MODE_PRIVATE), this.context.getSharedPreferences(this.context.getString(R.string.legacy_preference_name), Context.MODE_PRIVATE).getBoolean("dataclass_settings_actioned", false));

            this.settingsDatabase.getSettingsUri(this.context);

            g appVersionProvider = new g();

            String[] dataClassKeys = this.dataClassKeys;

            ValidatorFactory validator = new ValidatorFactory(dataClassKeys, snapshot, appVersionProvider);
            tasks.add(new SettingsMigration(this.logger, validator, this.textHelper, this.context.getSharedPreferences("GeneralPref", Context.MODE_PRIVATE), this.settingsDatabase));

            // Names of obsolete database files come from a string-array resource, so the list can
            // change without code changes.
            String[] oldDataBaseFiles = this.context.getResources().getStringArray(R.array.old_database_files_to_delete);
            tasks.add(new DatabaseCleanupMigration(this.logger, this.context, oldDataBaseFiles, this.context.getSharedPreferences("GeneralPref", Context.MODE_PRIVATE), this.textHelper));
            // initialize supplies the task list and the GeneralPref preferences. It must come
            // before runMigrations, which takes both versions and this helper as its callback.
            this.migrationManager.initialize(tasks, this.logger, this.context.getSharedPreferences("GeneralPref", Context.MODE_PRIVATE));
            this.migrationManager.runMigrations(lastVersion, currentVersion, this);
        } else {
            this.logger.debug("MigrationHelper", "doMigrationIfNeeded() ignored");
        }

    }

    /**
     * Returns app_version_name from the legacy preferences. When that is empty, it returns a value
     * derived from the stored version code instead.
     */
    protected final String getLastVersionFromPreference() {
        this.logger.debug("MigrationHelper", "getLastVersionFromPreference()");
        SharedPreferences prefs = this.context.getSharedPreferences(this.context.getString(R.string.legacy_preference_name), Context.MODE_PRIVATE);
        String value = prefs.getString("app_version_name", "");
        this.logger.debug("MigrationHelper", "getLastVersionFromPreference(), value: %s", value);
        if (TextUtils.isEmpty(value)) {
            long code;

            // The version code may have been stored as an int
            try {
                // A missing key yields -1. The catch reads the value again with getInt when
                // getLong fails on the stored type.
                code = prefs.getLong("app_version_code", -1L);
            } catch (ClassCastException ex) {
                this.logger.error("MigrationHelper", "Error getLastVersionFromPreference()", ex);
                code = prefs.getInt("app_version_code", -1);
            }

            this.logger.debug("MigrationHelper", "fallbackToAppVersionCode(%d)", code);
            // Codes strictly between 0 and 1612310000 map to "15.4"; anything else, including the
            // -1 default, gives "" and so disables migrations. For example, 1612300000 gives
            // "15.4" and 1612310000 gives "".
            return code > 0L && 1612310000L > code ? "15.4" : "";
        } else {
            return value;
        }
    }

    public final void onMigrationError(MigrationException migrationException) {
        this.logger.debug("MigrationHelper", "onMigrationError");
        this.logger.debug("MigrationHelper", "onMigrationError - migrationException : %s ", migrationException.getMessage());
        // Codes 0 and 3 need no action, codes 1, 2 and 4 trigger the wipe, and any other code is
        // only logged.
        switch (migrationException.getCode()) {
            case 0:
            case 3:
                break;
            case 1:
            case 2:
            case 4:
                this.startWipeService();
                break;
            default:
                this.logger.debug("MigrationHelper", "onMigrationError - error code not known");
        }

    }

    @Override
    public final void configurationUpdated(boolean updated, @Nullable SncException exception) {
        this.logger.debug("MigrationHelper", "configurationUpdated() : %b", updated);
        // On a download error only the error reporter runs, and no migration is attempted.
        if (exception != null) {
            this.logger.debug("MigrationHelper", "onError() downloading snc config");
            this.sncErrorHandler.reportSncError(exception);
        } else {
            this.logger.debug("MigrationHelper", "onSuccess() downloading snc config");
            String lastVersion = this.getLastVersionFromPreference();
            String currentVersion = this.configHelper.getAppVersionName();
            this.logger.debug("MigrationHelper", "runMigrationAfterSNCDownload() lastVersion=%s, currentVersion=%s ", lastVersion, currentVersion);
            // Same version guard as doMigrationIfNeeded, re-read here because this runs later and
            // independently.
            if (!TextUtils.isEmpty(lastVersion) && !TextUtils.isEmpty(currentVersion)) {
                ArrayList tasks = new ArrayList();

                tasks.add(new HighlightsMigrationTask(highlightsMigrator));
                // The shared manager is initialized again, this time with only the highlights
                // task, before it runs.
                this.migrationManager.initialize(tasks, this.logger, this.context.getSharedPreferences("GeneralPref", Context.MODE_PRIVATE));
                this.migrationManager.runMigrations(lastVersion, currentVersion, this);
            } else {
                this.logger.debug("MigrationHelper", "runMigrationAfterSNCDownload() ignored");
            }

        }
    }

    public final void onMigrationSuccess() {
        this.logger.debug("MigrationHelper", "onMigrationSuccess");
    }

    /**
     * Requests a new global configuration download, passing false and this helper.
     */
    public final void onSncLocalVersionReset() {
        this.logger.debug("MigrationHelper", "onSncLocalVersionReset()");
        this.sncConfigRequest.downloadGlobalConfig(false, this);
    }
}
