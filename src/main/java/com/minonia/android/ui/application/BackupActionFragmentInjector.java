/*
 * Fills the dependency fields of a BackupActionFragment from the shared application component.
 * inject casts its argument, then writes each dependency either straight into a field or through
 * static helpers in BaseFragmentMembersInjector and FragmentMembersInjector. Most members get an
 * instance resolved by get() while inject runs. A few get the accessor's result as-is, or an
 * object built on the spot. The injector keeps no state besides the component and never changes
 * it, so one instance can serve many fragments.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper;
import com.bridato.syncdrive.android.model.nab.NabSyncServiceHandlerFactory;
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil;
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager;
import com.bridato.syncdrive.android.model.permission.PermissionResourcesHolder;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.model.util.sync.SyncState;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.gui.fragments.BackupActionFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.FragmentMembersInjector;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayer;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.bridato.syncdrive.android.ui.util.MenuVisibilityHelper;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.features.storagestring.StorageStringProvider;
import com.minonia.android.util.AppInfo;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.syncdrive.android.ui.util.TextStyleUtils;

import dagger.android.AndroidInjector;

final class BackupActionFragmentInjector implements AndroidInjector {
    /**
     * Passed in at construction; every dependency below is looked up by handing this component to
     * a static accessor on ApplicationComponentImpl.
     */
    private final ApplicationComponentImpl component;

    BackupActionFragmentInjector(ApplicationComponentImpl component) {
        this.component = component;
    }

    @Override
    public final void inject(Object obj) {
        // An argument of another type throws ClassCastException here. A null argument passes the
        // cast and then fails with NullPointerException at the first field write.
        BackupActionFragment instance = (BackupActionFragment) obj;
        // Local copy, so every accessor call below takes the same reference.
        ApplicationComponentImpl component = this.component;
        instance.mBaseActivityUtils =
                ApplicationComponentImpl.getActivityProvider(component).get();
        instance.mLog = ApplicationComponentImpl.getLoggerProvider(component).get();
        instance.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(component).get();
        // Stores the accessor's result without calling get(), so the feature manager is obtained
        // only when the fragment asks for it. mBundleHelperProvider two lines down works the same
        // way.
        instance.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(component);
        instance.authenticationStorage =
                ApplicationComponentImpl.getUtilityProvider2(component).get();
        instance.mFragmentQueryLogicHelper =
                ApplicationComponentImpl.getFragmentQueryLogicHelperProvider(component).get();
        // The same resource-formatter accessor feeds injectStringResolver at the end, so changing
        // that binding changes both members.
        instance.placeholderHelper = ApplicationComponentImpl
                .getResourceFormatterProvider(component).get();
        instance.mBundleHelperProvider = ApplicationComponentImpl.getBundleHelperProvider(component);
        // This helper, the next two, injectPrivateFolderLocalCacheDatabaseProvider and
        // injectImageEditorHelperProvider all receive the accessor's result as-is, with no get()
        // call.
        BaseFragmentMembersInjector.injectStoriesManagerProvider(
                instance,
                ApplicationComponentImpl.getStoriesManagerProvider(component));
        BaseFragmentMembersInjector.injectStoriesPlayerProvider(
                instance,
                ApplicationComponentImpl.getStoriesApi(component));
        BaseFragmentMembersInjector.injectCollageUtilProvider(
                instance,
                ApplicationComponentImpl.getCollagesProvider(component));
        instance.localFileDao =
                ApplicationComponentImpl.getThumbnailProvider2(component).get();
        BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(
                instance,
                ApplicationComponentImpl.getPrivateFolderService(component));
        BaseFragmentMembersInjector.injectImageEditorHelperProvider(
                instance,
                ApplicationComponentImpl.getImageEditorHelperProvider(component));
        // From here on, every helper except injectLocalDescriptions and injectCoroutineContext
        // receives a value resolved by get() at this moment. Each value is therefore fixed when
        // inject runs, not when the fragment later uses it.
        FragmentMembersInjector.injectAnalytics(
                instance,
                ApplicationComponentImpl.getAnalyticsServiceProvider(component).get());
        FragmentMembersInjector.injectErrorDisplayerFactory(
                instance,
                ApplicationComponentImpl.getErrorDisplayerFactoryProvider(component).get());
        FragmentMembersInjector.injectSyncHandlerFactory(
                instance,
                ApplicationComponentImpl
                        .getNabSyncServiceHandlerFactoryProvider(component).get());
        // The resolved value is cast to SyncConfigurationPrefHelper before it is handed over. If
        // that binding returned another type, this line would throw ClassCastException and stop
        // the injection part-way.
        FragmentMembersInjector.injectSyncState(
                instance,
                (SyncConfigurationPrefHelper) ApplicationComponentImpl
                        .getSyncConfigurationPrefHelperProvider(component).get());
        FragmentMembersInjector.injectDialogFactory(
                instance,
                ApplicationComponentImpl.getCommonDialogFactoryProvider(component).get());
        // Uses a create accessor rather than a provider lookup, so the value is whatever that
        // method builds on this call.
        FragmentMembersInjector.injectLocalDescriptions(
                instance,
                ApplicationComponentImpl.createLocalDescriptionProvider(component));
        FragmentMembersInjector.injectStorage(
                instance,
                ApplicationComponentImpl.getFormatUtilsProvider(component).get());
        FragmentMembersInjector.injectNabUiUtils(
                instance,
                ApplicationComponentImpl.getNabUiUtilsProvider(component).get());
        SyncState syncState = ApplicationComponentImpl.getMediaProvider(component).get();
        // Built with new rather than taken from the component, so each injected fragment gets its
        // own DispatcherProvider.
        FragmentMembersInjector.injectCoroutineContext(instance, new DispatcherProvider());
        FragmentMembersInjector.injectPermissions(
                instance,
                ApplicationComponentImpl.getPermissionRequestManagerProvider(component)
                        .get());
        FragmentMembersInjector.injectUiUtils(
                instance,
                ApplicationComponentImpl.getUtilProvider2(component).get());
        PermissionResourcesHolder permissionResourcesHolder =
                ApplicationComponentImpl.getJobProvider(component).get();
        FragmentMembersInjector.injectCloudAppNabUtil(
                instance,
                ApplicationComponentImpl.getCloudAppNabUtilProvider(component).get());
        // The context wrapper comes from getContentResolverProvider, the same accessor the two
        // activity injectors use for their intent factory.
        FragmentMembersInjector.injectContextWrapper(
                instance,
                ApplicationComponentImpl.getContentResolverProvider(component).get());
        FragmentMembersInjector.injectSettings(
                instance,
                ApplicationComponentImpl.getAppInfoProvider(component).get());
        // The activity launcher comes from getOrientationProvider, the same accessor that fills
        // activityLauncher in the two activity injectors.
        FragmentMembersInjector.injectActivityLauncher(
                instance,
                ApplicationComponentImpl.getOrientationProvider(component).get());
        FragmentMembersInjector.injectUtilities(
                instance,
                ApplicationComponentImpl.getTextStyleUtilsProvider(component).get());
        FragmentMembersInjector.injectStorageStrings(
                instance,
                ApplicationComponentImpl.getStorageStringsProvider(component).get());
        FragmentMembersInjector.injectStringResolver(
                instance,
                ApplicationComponentImpl.getResourceFormatterProvider(component).get());
    }
}
