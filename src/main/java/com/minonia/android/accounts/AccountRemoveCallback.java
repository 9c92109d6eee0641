/*
 * Runs as the AccountManager callback once an account removal finishes, and resets the app to a
 * first-run state in three stores. It never reads the future's result, so the reset happens the
 * same way whether the removal succeeded or not. Instances are built per key through
 * CallbackCreator, so each removal can name the preference key to flag.
 */
package com.minonia.android.accounts;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper;
import com.minonia.android.util.Logger2;

public final class AccountRemoveCallback implements AccountManagerCallback<Boolean> {
    private final Logger2 logger;
    private final Context context;
    private final PreferencesApi preferences;
    private final String firstRunKey;
    private final SettingsDatabaseWrapper settingsWrapper;

    public AccountRemoveCallback(Logger2 util, Context context, PreferencesApi preferences, @NonNull String firstRunKey,
                                 SettingsDatabaseWrapper settingsDatabaseWrapper) {
        logger = util;
        this.context = context;
        this.preferences = preferences;
        this.firstRunKey = firstRunKey;
        settingsWrapper = settingsDatabaseWrapper;
    }

    @Override
    public final void run(AccountManagerFuture<Boolean> future) {
        logger.debug("AccountRemoveCallBack", "removeAccount Call back", new Object[0]);
        SharedPreferences prefs = context.getSharedPreferences("ch_prefs", Context.MODE_PRIVATE);
        // Each of the two entries gets its own editor and an asynchronous apply. Afterwards
        // "ch_prefs" holds the caller's key and "RESET_APP", both set to true.
        prefs.edit().putBoolean(firstRunKey, true).apply();
        prefs.edit().putBoolean("RESET_APP", true).apply();

        // Clears the same first-run state in the app's separate preferences store, which has
        // inverted meaning: false here means a first run.
        preferences.putBoolean("not_first_run", false);

        // The value comes first and the key second: app.state is set to 0.
        settingsWrapper.setSettingAsInt(0, "app.state");
    }

    /**
     * Callers supply only the key. Implementations such as AccountRemoveCallbackFactoryImpl
     * provide the logger, context, preferences and settings wrapper.
     */
    public interface CallbackCreator {
        AccountRemoveCallback create(@NonNull String firstRunKey);
    }
}
