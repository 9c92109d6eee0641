/*
 * Fills the injectable members of a RestoreFragment from the ApplicationComponentImpl that the
 * constructor receives and keeps. The constructor builds a RestoreTaskFactory from a long list of
 * component accessors plus a dispatcher factory. It wraps that factory with
 * RestoreTaskProviderImpl.create and stores the result, so this setup happens once per injector
 * rather than once per fragment. Each inject call casts its argument, writes the members the
 * fragment shares with other base fragments, and then writes the restore-specific members through
 * the static setters of the injector in the restore fragments package. Every fragment this
 * injector fills reads its task factory from that one stored provider.
 */
package com.minonia.android.ui.application;

import android.content.pm.PackageManager;

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.util.DataStorage;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.gui.activities.PausedTransferMessageProvider;
import com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.restore.fragments.RestoreFragment;
import com.minonia.mobilecomponents.android.common.restore.manager.RestoreController;
import com.minonia.mobilecomponents.android.restore.RestoreTask;
import com.minonia.mobilecomponents.android.restore.RestoreTaskFactory;
import com.minonia.mobilecomponents.android.restore.RestoreTaskProviderImpl;
import com.minonia.mockable.android.content.IntentFactory;

import dagger.android.AndroidInjector;

final class RestoreFragmentMembersInjector implements AndroidInjector {
    /**
     * Built once in the constructor and read on every inject. Its get() result is cast to
     * RestoreTask.Factory before it reaches the fragment.
     */
    private ApplicationInstanceProvider restoreTaskProvider;
    /**
     * The component every binding is read from. Being final, one injector always serves the same
     * component.
     */
    private final ApplicationComponentImpl appComponent;

    RestoreFragmentMembersInjector(
            final ApplicationComponentImpl applicationComponent) {
        this.appComponent = applicationComponent;
        // No get() is called on any argument here, so whatever each static accessor returns is
        // handed to the factory as is. DispatcherProviderFactory.create() is the only argument
        // built on the spot.
        this.restoreTaskProvider = RestoreTaskProviderImpl.create(new RestoreTaskFactory(
                ApplicationComponentImpl.logProvider(applicationComponent), ApplicationComponentImpl.getContextProvider(applicationComponent),
                (dagger.internal.Provider) ApplicationComponentImpl.getRestoreStateBinding(applicationComponent), (dagger.internal.Provider) ApplicationComponentImpl.getRestoreConfigProvider(applicationComponent),
                ApplicationComponentImpl.getSyncConfig(applicationComponent), ApplicationComponentImpl.getDownloadDescriptionItemHolderProvider(applicationComponent),
                ApplicationComponentImpl.getTransferUtilProvider(applicationComponent), (dagger.internal.Provider) ApplicationComponentImpl.getRestoreTaskProvider(applicationComponent),
                (dagger.internal.Provider) ApplicationComponentImpl.getNotificationBinding(applicationComponent), (dagger.internal.Provider) ApplicationComponentImpl.getNotificationBinding(applicationComponent),
                (dagger.internal.Provider) ApplicationComponentImpl.getRestoreListenerBinding(applicationComponent), ApplicationComponentImpl.getRestoreControllerProvider(applicationComponent),
                (dagger.internal.Provider) ApplicationComponentImpl.getRestoreQueueProvider(applicationComponent), ApplicationComponentImpl.getThumbnailCache(applicationComponent),
                (dagger.internal.Provider) ApplicationComponentImpl.getFolderItemTransferFactory(applicationComponent), (dagger.internal.Provider) ApplicationComponentImpl.getRestoreStorageProvider(applicationComponent),
                DispatcherProviderFactory.create()));
    }

    @Override
    public void inject(final Object o) {
        // The parameter is typed Object, so an argument of another type throws ClassCastException
        // here, before any member is written.
        final RestoreFragment restoreFragment = (RestoreFragment) o;
        final ApplicationComponentImpl appComponent = this.appComponent;
        // Base-fragment members come first. Most are resolved now with get(), while
        // featureManagerProvider and mBundleHelperProvider receive the provider itself, so the
        // fragment obtains an instance when it calls get.
        restoreFragment.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(appComponent).get();
        restoreFragment.mLog = ApplicationComponentImpl.getLoggerProvider(appComponent).get();
        restoreFragment.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(appComponent).get();
        restoreFragment.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(appComponent);
        restoreFragment.authenticationStorage = ApplicationComponentImpl.getAuthenticationStorageProvider(appComponent).get();
        restoreFragment.mFragmentQueryLogicHelper = ApplicationComponentImpl.getFragmentQueryLogicHelperProvider(appComponent).get();
        restoreFragment.placeholderHelper = ApplicationComponentImpl.getPlaceholderHelperProvider(appComponent).get();
        restoreFragment.mBundleHelperProvider = ApplicationComponentImpl.getBundleHelperProvider(appComponent);
        // These base members are set through BaseFragmentMembersInjector's static methods rather
        // than by direct field writes, and they receive the accessor results without a get() call.
        BaseFragmentMembersInjector.injectStoriesManagerProvider(restoreFragment, ApplicationComponentImpl.getStoriesManagerProvider(appComponent));
        BaseFragmentMembersInjector.injectStoriesPlayerProvider(restoreFragment, ApplicationComponentImpl.getStoriesApi(appComponent));
        BaseFragmentMembersInjector.injectCollageUtilProvider(restoreFragment, ApplicationComponentImpl.getCollagesProvider(appComponent));
        restoreFragment.localFileDao = ApplicationComponentImpl.getLocalFileDaoProvider(appComponent).get();
        BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(restoreFragment, ApplicationComponentImpl.getPrivateFolderService(appComponent));
        BaseFragmentMembersInjector.injectImageEditorHelperProvider(restoreFragment, ApplicationComponentImpl.getImageEditorHelperProvider(appComponent));
        final PausedTransferMessageProvider pausedTransferMessageProvider = ApplicationComponentImpl.getMainActivityProvider(appComponent).get();
        // The fully qualified name separates the restore package's injector, which holds the
        // static setters, from this class of the same simple name. The task factory comes from the
        // provider built in the constructor, and the cast throws ClassCastException if that
        // provider supplies anything other than a RestoreTask.Factory.
        com.minonia.android.features.restore.fragments.RestoreFragmentMembersInjector.injectRestoreTaskFactory(restoreFragment, (RestoreTask.Factory) this.restoreTaskProvider.get());
        final RestoreController restoreController = ApplicationComponentImpl.getRestoreControllerProvider(appComponent).get();
        // Runs inside every inject, so it happens once for each RestoreFragment injected. It comes
        // after the task factory is set and before the download transport and later members.
        ApplicationComponentImpl.startDigitalVaultRestore(appComponent);
        com.minonia.android.features.restore.fragments.RestoreFragmentMembersInjector.injectDownloadTransport(restoreFragment, ApplicationComponentImpl.getDownloadTransportBinding(appComponent).get());
        com.minonia.android.features.restore.fragments.RestoreFragmentMembersInjector.injectTransportManager(restoreFragment, ApplicationComponentImpl.getDownloadDescriptionItemHolderProvider(appComponent).get());
        com.minonia.android.features.restore.fragments.RestoreFragmentMembersInjector.injectDialogFactory(restoreFragment, ApplicationComponentImpl.getDialogFactoryProvider(appComponent).get());
        com.minonia.android.features.restore.fragments.RestoreFragmentMembersInjector.injectReachabilityMonitor(restoreFragment, ApplicationComponentImpl.getReachabilityProvider(appComponent).get());
        com.minonia.android.features.restore.fragments.RestoreFragmentMembersInjector.injectMessagingService(restoreFragment, ApplicationComponentImpl.getMessagingClientFactory(appComponent).get());
        // The preferences binding here and the data storage binding at injectDeviceUtils are cast
        // to the setter parameter types. A binding of another type fails with ClassCastException,
        // leaving the fragment only partly injected.
        com.minonia.android.features.restore.fragments.RestoreFragmentMembersInjector.injectPreferencesStore(restoreFragment, (PreferencesApi) ApplicationComponentImpl.getPreferencesProvider(appComponent).get());
        com.minonia.android.features.restore.fragments.RestoreFragmentMembersInjector.injectPreferenceUtils(restoreFragment, ApplicationComponentImpl.getFormatUtilsProvider(appComponent).get());
        final PackageManager packageManager = ApplicationComponentImpl.getPackageManagerProvider(appComponent).get();
        com.minonia.android.features.restore.fragments.RestoreFragmentMembersInjector.injectDeviceUtils(restoreFragment, (DataStorage) ApplicationComponentImpl.getDataStorageProvider(appComponent).get());
        com.minonia.android.features.restore.fragments.RestoreFragmentMembersInjector.injectPermissionChecker(restoreFragment, ApplicationComponentImpl.getPermissionRequestManagerProvider(appComponent).get());
        com.minonia.android.features.restore.fragments.RestoreFragmentMembersInjector.injectAnalytics(restoreFragment, ApplicationComponentImpl.getFlashbackProvider(appComponent).get());
        final NabUiUtils nabUiUtils = ApplicationComponentImpl.getNabUiUtilsProvider(appComponent).get();
        com.minonia.android.features.restore.fragments.RestoreFragmentMembersInjector.injectFileWrapper(restoreFragment, ApplicationComponentImpl.getFileProvider(appComponent).get());
        com.minonia.android.features.restore.fragments.RestoreFragmentMembersInjector.injectRcsMessageHandler(restoreFragment, ApplicationComponentImpl.getRcsFeatureCheckerProvider(appComponent).get());
        com.minonia.android.features.restore.fragments.RestoreFragmentMembersInjector.injectAppFeedback(restoreFragment, ApplicationComponentImpl.getAppFeedbackManagerProvider(appComponent).get());
        com.minonia.android.features.restore.fragments.RestoreFragmentMembersInjector.injectContextWrapper(restoreFragment, ApplicationComponentImpl.getContentResolverProvider(appComponent).get());
        com.minonia.android.features.restore.fragments.RestoreFragmentMembersInjector.injectClickableTextHelper(restoreFragment, ApplicationComponentImpl.getTextStyleUtilsProvider(appComponent).get());
        com.minonia.android.features.restore.fragments.RestoreFragmentMembersInjector.injectActivityLauncher(restoreFragment, ApplicationComponentImpl.getOrientationProvider(appComponent).get());
        com.minonia.android.features.restore.fragments.RestoreFragmentMembersInjector.injectSettingsDatabase(restoreFragment, ApplicationComponentImpl.getSettingsDatabaseProvider(appComponent).get());
        // The fragment's members are complete only after this last setter returns, so fragment
        // code that reads them must run after inject.
        com.minonia.android.features.restore.fragments.RestoreFragmentMembersInjector.injectAccessibilityManager(restoreFragment, ApplicationComponentImpl.getTaskProvider(appComponent).get());
    }
}
