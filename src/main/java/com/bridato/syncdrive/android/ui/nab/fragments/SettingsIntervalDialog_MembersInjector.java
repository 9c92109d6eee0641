/*
 * Fills the injected fields of a SettingsIntervalDialog from eight providers, following Dagger's
 * MembersInjector contract. The constructor or the static create factory stores the providers.
 * injectMembers then calls get() on each one once and hands the result to a static inject method
 * that assigns one field of the dialog. The keyboard helper is assigned through
 * AbsSettingsDialogFragment_MembersInjector rather than by a method of this class. The static
 * inject methods can also be called directly to set a single field without building an injector.
 */
package com.bridato.syncdrive.android.ui.nab.fragments;

import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.ui.analytics.SettingsAnalyticsTracker;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader;
import com.minonia.mobilecomponents.android.common.ux.util.UxMarker;
import com.minonia.syncdrive.android.ui.util.SoftKeyboardHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsIntervalDialog_MembersInjector implements MembersInjector<SettingsIntervalDialog> {
    /**
     * Providers are kept instead of values, so each injectMembers call asks them again; whether
     * that yields a new or a shared object depends on each provider's binding.
     */
    private final Provider<SoftKeyboardHelper> mKeyboardHelperProvider;
    private final Provider<SyncConfigurationPrefHelper> mSyncConfigurationPrefHelperProvider;
    private final Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider;
    private final Provider<Logger2> mLogProvider;
    private final Provider<TypefaceLoader> mFontUtilProvider;
    private final Provider<SettingsAnalyticsTracker> analyticsSettingsProvider;
    private final Provider<UxMarker> fontNamesProvider;
    private final Provider<SettingsDatabaseWrapper> settingsDatabaseWrapperProvider;

    /**
     * Assigns the fields one after another; if a provider throws, the exception propagates and the
     * fields after it stay unassigned on the instance.
     */
    public void injectMembers(SettingsIntervalDialog instance) {
        // This field is set through the base fragment's injector, the same call
        // SettingsNetworkDialog's injector makes.
        AbsSettingsDialogFragment_MembersInjector.injectMKeyboardHelper(instance, this.mKeyboardHelperProvider.get());
        injectMSyncConfigurationPrefHelper(instance, this.mSyncConfigurationPrefHelperProvider.get());
        injectMBaseActivityUtils(instance, this.mBaseActivityUtilsProvider.get());
        injectMLog(instance, this.mLogProvider.get());
        injectMFontUtil(instance, this.mFontUtilProvider.get());
        injectAnalyticsSettings(instance, this.analyticsSettingsProvider.get());
        injectFontNames(instance, this.fontNamesProvider.get());
        injectSettingsDatabaseWrapper(instance, this.settingsDatabaseWrapperProvider.get());
    }

    /**
     * All eight parameter types differ, so passing the providers in the wrong order fails to
     * compile instead of mixing dependencies up.
     */
    public SettingsIntervalDialog_MembersInjector(Provider<SoftKeyboardHelper> mKeyboardHelperProvider, Provider<SyncConfigurationPrefHelper> mSyncConfigurationPrefHelperProvider, Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider, Provider<Logger2> mLogProvider, Provider<TypefaceLoader> mFontUtilProvider, Provider<SettingsAnalyticsTracker> analyticsSettingsProvider, Provider<UxMarker> fontNamesProvider, Provider<SettingsDatabaseWrapper> settingsDatabaseWrapperProvider) {
        this.mKeyboardHelperProvider = mKeyboardHelperProvider;
        this.mSyncConfigurationPrefHelperProvider = mSyncConfigurationPrefHelperProvider;
        this.mBaseActivityUtilsProvider = mBaseActivityUtilsProvider;
        this.mLogProvider = mLogProvider;
        this.mFontUtilProvider = mFontUtilProvider;
        this.analyticsSettingsProvider = analyticsSettingsProvider;
        this.fontNamesProvider = fontNamesProvider;
        this.settingsDatabaseWrapperProvider = settingsDatabaseWrapperProvider;
    }

    /**
     * Only forwards its arguments to the constructor, with no null checks; a null provider fails
     * later, when injectMembers calls get() on it.
     */
    public static MembersInjector<SettingsIntervalDialog> create(Provider<SoftKeyboardHelper> mKeyboardHelperProvider, Provider<SyncConfigurationPrefHelper> mSyncConfigurationPrefHelperProvider, Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider, Provider<Logger2> mLogProvider, Provider<TypefaceLoader> mFontUtilProvider, Provider<SettingsAnalyticsTracker> analyticsSettingsProvider, Provider<UxMarker> fontNamesProvider, Provider<SettingsDatabaseWrapper> settingsDatabaseWrapperProvider) {
        return new SettingsIntervalDialog_MembersInjector(mKeyboardHelperProvider, mSyncConfigurationPrefHelperProvider, mBaseActivityUtilsProvider, mLogProvider, mFontUtilProvider, analyticsSettingsProvider, fontNamesProvider, settingsDatabaseWrapperProvider);
    }

    /**
     * Each inject method writes the dialog's field directly, so that field must be visible to this
     * class in the same package; it overwrites any earlier value and does not check for null.
     */
    public static void injectMSyncConfigurationPrefHelper(SettingsIntervalDialog instance, SyncConfigurationPrefHelper mSyncConfigurationPrefHelper) {
        instance.mSyncConfigurationPrefHelper = mSyncConfigurationPrefHelper;
    }

    public static void injectMBaseActivityUtils(SettingsIntervalDialog instance, ActivityLayoutAndDialogHelper mBaseActivityUtils) {
        instance.mBaseActivityUtils = mBaseActivityUtils;
    }

    public static void injectMLog(SettingsIntervalDialog instance, Logger2 mLog) {
        instance.mLog = mLog;
    }

    public static void injectMFontUtil(SettingsIntervalDialog instance, TypefaceLoader mFontUtil) {
        instance.mFontUtil = mFontUtil;
    }

    public static void injectAnalyticsSettings(SettingsIntervalDialog instance, SettingsAnalyticsTracker analyticsSettings) {
        instance.analyticsSettings = analyticsSettings;
    }

    public static void injectFontNames(SettingsIntervalDialog instance, UxMarker fontNames) {
        instance.fontNames = fontNames;
    }

    /**
     * Called last by injectMembers, so the settings wrapper is assigned only after every other
     * field.
     */
    public static void injectSettingsDatabaseWrapper(SettingsIntervalDialog instance, SettingsDatabaseWrapper settingsDatabaseWrapper) {
        instance.settingsDatabaseWrapper = settingsDatabaseWrapper;
    }
}
