/*
 * Builds DataClassesDataImpl objects from eight injected providers plus three values supplied on
 * each call: a Context, an optional SignUpObject and a boolean flag. The constructor keeps the
 * providers and rejects any null one. Each create call then resolves every provider again,
 * null-checks the results and passes them by position to the DataClassesDataImpl constructor. A
 * failed check throws NullPointerException whose message carries a numeric argument index.
 */
package com.bridato.syncdrive.android.ui.nab.model;

import android.content.Context;

import androidx.annotation.Nullable;

import com.bridato.syncdrive.android.model.datalayer.snc.FeatureFlagsBase;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesEndPoint;
import com.bridato.syncdrive.android.model.nab.model.SignUpObject;
import com.bridato.syncdrive.android.model.nab.utils.JsonStore;
import com.bridato.syncdrive.android.model.nab.utils.VzNabUtil;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.minonia.android.model.usage.UsageHelper;
import com.minonia.mockable.android.text.TextWrapper;
import com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper;

import javax.inject.Provider;

/**
 * Holds only providers and no resolved values, so one factory can serve many create calls.
 */
public class DataClassesDataImplFactory {
    private final Provider<UsageHelper> usageHelperProvider;
    private final Provider<PreferencesEndPoint> preferencesEndPointProvider;
    private final Provider<FeatureFlagsBase> featureFlagProvider;
    private final Provider<JsonStore> jsonStoreProvider;
    private final Provider<VzNabUtil> nabUtilProvider;
    private final Provider<TextWrapper> textUtilsProvider;
    private final Provider<FormatUtils> converterProvider;
    private final Provider<SettingsDatabaseWrapper> settingsDatabaseWrapperProvider;

    /**
     * A null provider fails here with the index of its parameter position, 1 to 8, in the message;
     * a null third argument, for example, reports index 3.
     */
    public DataClassesDataImplFactory(Provider<UsageHelper> usageHelperProvider, Provider<PreferencesEndPoint> preferencesEndPointProvider, Provider<FeatureFlagsBase> featureFlagProvider, Provider<JsonStore> jsonStoreProvider, Provider<VzNabUtil> nabUtilProvider, Provider<TextWrapper> textUtilsProvider, Provider<FormatUtils> converterProvider, Provider<SettingsDatabaseWrapper> settingsDatabaseWrapperProvider) {
        this.usageHelperProvider = checkNotNull(usageHelperProvider, 1);
        this.preferencesEndPointProvider = checkNotNull(preferencesEndPointProvider, 2);
        this.featureFlagProvider = checkNotNull(featureFlagProvider, 3);
        this.jsonStoreProvider = checkNotNull(jsonStoreProvider, 4);
        this.nabUtilProvider = checkNotNull(nabUtilProvider, 5);
        this.textUtilsProvider = checkNotNull(textUtilsProvider, 6);
        this.converterProvider = checkNotNull(converterProvider, 7);
        this.settingsDatabaseWrapperProvider = checkNotNull(settingsDatabaseWrapperProvider, 8);
    }

    /**
     * Returns the reference unchanged so that it can wrap an expression inside an assignment or
     * argument list; the index only shapes the exception message.
     */
    private static <T> T checkNotNull(T reference, int argumentIndex) {
        if (reference == null) {
            throw new NullPointerException(new StringBuilder("@AutoFactory method argument is null but is not marked @Nullable. Argument index: ").append(argumentIndex).toString());
        } else {
            return reference;
        }
    }

    /**
     * Only signUpObject may be null; context and every provider result are null-checked, numbered
     * 1 to 9 in constructor order.
     */
    public DataClassesDataImpl create(Context context, @Nullable SignUpObject signUpObject, boolean flag) {
        // Java evaluates arguments left to right, so the first null stops the call. With a null
        // context, all seven earlier get calls still run before index 8 is reported, and the
        // settings provider is never resolved.
        return new DataClassesDataImpl(checkNotNull(this.usageHelperProvider.get(), 1), checkNotNull(this.preferencesEndPointProvider.get(), 2), checkNotNull(this.featureFlagProvider.get(), 3), checkNotNull(this.jsonStoreProvider.get(), 4), checkNotNull(this.nabUtilProvider.get(), 5), checkNotNull(this.textUtilsProvider.get(), 6), checkNotNull(this.converterProvider.get(), 7), checkNotNull(context, 8), signUpObject, checkNotNull(this.settingsDatabaseWrapperProvider.get(), 9), flag);
    }
}
