/*
 * Wipes the app's stored configuration when a reset event arrives and ignores every other topic.
 * It clears four provider tables, the last_sync_dates preferences, two SettingsStorage stores,
 * every file in the files directory and the PrefsService data, and sets app.state back to 0.
 */
package com.torsavio.android.sync.service.impl.handler;

import android.content.ContentResolver;
import android.content.Context;

import com.torsavio.android.dsp.service.prefs.PrefsServiceImpl;
import com.torsavio.android.handler.BaseEventHandler;
import com.torsavio.dsp.framework.HandlerContext;
import com.torsavio.dsp.framework.impl.BundleContextImpl;
import com.torsavio.dsp.service.event.ServiceEvent;
import com.torsavio.dsp.service.prefs.PrefsService;
import com.torsavio.syncml.sdk.settingsstorage.SettingsStorage;
import com.torsavio.syncml.sdk.settingsstorage.SettingsStorageException;
import com.minonia.android.settings.provider.dataclasses.DataClassSettingsUris;
import com.minonia.android.settings.provider.settings.SettingsContract;
import com.minonia.android.settings.utils.SettingsUtils;

public class PostConfigHandler extends BaseEventHandler {

    private static final String LOG_TAG = "PostConfigHandler";

    public PostConfigHandler() {
        super(null);
    }

    @Override
    protected void handleEventInternal(ServiceEvent event, HandlerContext context) {
        String en = event.getTopic();
        if ("sp/action/reset".equals(en)) {
            log.d(LOG_TAG, "PostConfigHandler: reset");
            // A reset that carries a resettoken property leaves all data untouched.
            if (event.getProperties().containsKey("resettoken"))
                return;
            Context localContext = (Context) ((BundleContextImpl) bundleContext).getService(Context.class.getName());

            ContentResolver resolver = localContext.getContentResolver();
            // A null selection and null arguments delete every row of each table, not a filtered
            // subset.
            resolver.delete(SettingsContract.getContentUri(localContext), null, null);
            resolver.delete(DataClassSettingsUris.DataClassTable.getContentUri(localContext), null, null);
            resolver.delete(DataClassSettingsUris.SyncStatusTable.getContentUri(localContext), null, null);
            resolver.delete(DataClassSettingsUris.StatisticsTable.getContentUri(localContext), null, null);
            localContext
                    .getSharedPreferences("last_sync_dates", Context.MODE_PRIVATE)
                    .edit()
                    .clear()
                    .apply();
            SettingsUtils.saveIntSetting("app.state", 0, localContext);

            // Services are looked up from the bundle context by class name and cast, so the
            // registered objects must be these types, and the PrefsService must be a
            // PrefsServiceImpl for clear to be reached.
            SettingsStorage storage = (SettingsStorage) ((BundleContextImpl) bundleContext).getService(SettingsStorage.class.getName());
            clearSettings(storage);
            // Each name from fileList is removed with deleteFile, which covers the whole files
            // directory, including a "session" store moved there by DataMigrator.
            String[] fileList = localContext.fileList();
            if (null != fileList) {
                for (String item : fileList) {
                    localContext.deleteFile(item);
                }
            }
            PrefsService prefsService = (PrefsService) ((BundleContextImpl) bundleContext).getService(PrefsService.class.getName());
            ((PrefsServiceImpl) prefsService).clear();
        }
    }

    /**
     * Clears, saves and closes the AMALARMHT store, then AMTIMESTAMP. Both share one try, so a
     * failure on the first skips the second, and the exception is only logged so the reset goes
     * on.
     */
    private void clearSettings(SettingsStorage storage) {
        try {
            storage.open("AMALARMHT");
            storage.clear();
            storage.save();
            storage.close();

            storage.open("AMTIMESTAMP");
            storage.clear();
            storage.save();
            storage.close();
        }
        catch (SettingsStorageException e) {
            log.e(LOG_TAG, "SettingsStorageException ", e);
        }
    }
}
