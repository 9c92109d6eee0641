/*
 * Supplies DataClassesDataImplFactory instances to a Dagger graph by keeping the eight providers
 * that the factory needs. The constructor and the static create only store the providers without
 * checking them. get passes them through newInstance, which builds a new
 * DataClassesDataImplFactory on every call, so nothing is cached at this level. The providers
 * themselves are handed over, not their values. Resolution therefore waits until
 * DataClassesDataImplFactory.create runs, and a null provider is only rejected once get constructs
 * the factory.
 */
package com.bridato.syncdrive.android.ui.nab.model;

import com.bridato.syncdrive.android.model.datalayer.snc.FeatureFlagsBase;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesEndPoint;
import com.bridato.syncdrive.android.model.nab.utils.JsonStore;
import com.bridato.syncdrive.android.model.nab.utils.VzNabUtil;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.minonia.android.model.usage.UsageHelper;
import com.minonia.mockable.android.text.TextWrapper;
import com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, so callers obtain the product only through get.
 */
public final class DataClassesDataImplFactory_Factory implements Factory<DataClassesDataImplFactory> {
    private final Provider<UsageHelper> usageHelperProvider;
    private final Provider<PreferencesEndPoint> preferencesEndPointProvider;
    private final Provider<FeatureFlagsBase> featureFlagProvider;
    private final Provider<JsonStore> jsonStoreProvider;
    private final Provider<VzNabUtil> nabUtilProvider;
    private final Provider<TextWrapper> textUtilsProvider;
    private final Provider<FormatUtils> converterProvider;
    private final Provider<SettingsDatabaseWrapper> settingsDatabaseWrapperProvider;

    /**
     * Performs no null checks; a null provider is reported later, by the
     * DataClassesDataImplFactory constructor.
     */
    public DataClassesDataImplFactory_Factory(Provider<UsageHelper> usageHelperProvider, Provider<PreferencesEndPoint> preferencesEndPointProvider, Provider<FeatureFlagsBase> featureFlagProvider, Provider<JsonStore> jsonStoreProvider, Provider<VzNabUtil> nabUtilProvider, Provider<TextWrapper> textUtilsProvider, Provider<FormatUtils> converterProvider, Provider<SettingsDatabaseWrapper> settingsDatabaseWrapperProvider) {
        this.usageHelperProvider = usageHelperProvider;
        this.preferencesEndPointProvider = preferencesEndPointProvider;
        this.featureFlagProvider = featureFlagProvider;
        this.jsonStoreProvider = jsonStoreProvider;
        this.nabUtilProvider = nabUtilProvider;
        this.textUtilsProvider = textUtilsProvider;
        this.converterProvider = converterProvider;
        this.settingsDatabaseWrapperProvider = settingsDatabaseWrapperProvider;
    }

    /**
     * Has the same effect as calling the constructor, in the same parameter order.
     */
    public static DataClassesDataImplFactory_Factory create(Provider<UsageHelper> usageHelperProvider, Provider<PreferencesEndPoint> preferencesEndPointProvider, Provider<FeatureFlagsBase> featureFlagProvider, Provider<JsonStore> jsonStoreProvider, Provider<VzNabUtil> nabUtilProvider, Provider<TextWrapper> textUtilsProvider, Provider<FormatUtils> converterProvider, Provider<SettingsDatabaseWrapper> settingsDatabaseWrapperProvider) {
        return new DataClassesDataImplFactory_Factory(usageHelperProvider, preferencesEndPointProvider, featureFlagProvider, jsonStoreProvider, nabUtilProvider, textUtilsProvider, converterProvider, settingsDatabaseWrapperProvider);
    }

    /**
     * Builds the factory straight from the given providers, skipping this wrapper. The argument
     * order must match the DataClassesDataImplFactory constructor, because all eight parameters
     * are positional and several share similar names.
     */
    public static DataClassesDataImplFactory newInstance(Provider<UsageHelper> usageHelperProvider, Provider<PreferencesEndPoint> preferencesEndPointProvider, Provider<FeatureFlagsBase> featureFlagProvider, Provider<JsonStore> jsonStoreProvider, Provider<VzNabUtil> nabUtilProvider, Provider<TextWrapper> textUtilsProvider, Provider<FormatUtils> converterProvider, Provider<SettingsDatabaseWrapper> settingsDatabaseWrapperProvider) {
        return new DataClassesDataImplFactory(usageHelperProvider, preferencesEndPointProvider, featureFlagProvider, jsonStoreProvider, nabUtilProvider, textUtilsProvider, converterProvider, settingsDatabaseWrapperProvider);
    }

    /**
     * Returns a fresh DataClassesDataImplFactory on each call, so any sharing of instances depends
     * on how the component scopes this binding.
     */
    @Override
    public DataClassesDataImplFactory get() {
        return newInstance(this.usageHelperProvider, this.preferencesEndPointProvider, this.featureFlagProvider, this.jsonStoreProvider, this.nabUtilProvider, this.textUtilsProvider, this.converterProvider, this.settingsDatabaseWrapperProvider);
    }
}
