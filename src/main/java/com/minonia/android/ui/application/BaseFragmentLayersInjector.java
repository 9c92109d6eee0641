/*
 * Writes the dependencies shared by every base fragment into a fragment, reading each from the
 * component's static accessors. Most fields get an instance resolved now with get(), while
 * featureManagerProvider, mBundleHelperProvider and the values handed to
 * BaseFragmentMembersInjector are stored unresolved, so the fragment asks for them later. Only a
 * static entry point exists, so nothing is kept between calls.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.nab.utils.AccountPropertiesManager;
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil;
import com.bridato.syncdrive.android.model.permission.PermissionChecker;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.BaseInjectableFragment;
import com.bridato.syncdrive.android.ui.nab.model.DataClassUtils;
import com.bridato.syncdrive.android.ui.nab.model.LogoutSettingsModel;
import com.bridato.syncdrive.android.ui.nab.model.MessageCenterSettingsModel;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayer;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.minonia.android.accounts.AccountHelper;
import com.minonia.android.analytics.api.AbTestingListener;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.applogs.ClientLoggingUtils;
import com.minonia.android.features.FeatureGate;
import com.minonia.android.features.appfeedback.AppFeedbackManager;
import com.minonia.android.features.storagestring.StorageStringProvider;
import com.minonia.android.network.NetworkManager;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper;
import com.minonia.android.tos.TermsOfServiceManager;
import com.minonia.android.utils.localization.LocalizationUrlProvider;
import com.minonia.cloudforlifeapi.CloudForLifeApi;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.BundleWrapper;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;
import com.minonia.mockable.android.widget.ToastMaker;
import com.minonia.syncdrive.android.ui.util.TextStyleUtils;

/**
 * Fills the members every BaseInjectableFragment declares, with the same accessors as the
 * settings fragment's injector, for the injectors of fragments that add only a few members.
 */
final class BaseFragmentLayersInjector {

    /**
     * Private and empty, so the class cannot be created from outside itself; callers use the
     * static inject.
     */
    private BaseFragmentLayersInjector() {
    }

    /**
     * Assignments run top to bottom; if a provider's get() throws, the fields set before it stay
     * set and the rest stay unassigned, so the fragment is left partly injected.
     */
    static void inject(ApplicationComponentImpl component, BaseInjectableFragment fragment) {
        // Resolved once here: the fragment keeps this instance, and whether other fragments share
        // it depends on the provider's scope in the component.
        fragment.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(component).get();
        // These assignments go to the fields declared by the base fragment class
        ((BaseInjectableFragment)fragment).mLog = ApplicationComponentImpl.getLogProvider(component).get();
        ((BaseInjectableFragment)fragment).mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(component).get();
        // The provider itself is stored, so each get() the fragment makes later goes back to the
        // component.
        fragment.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(component);
        ((BaseInjectableFragment)fragment).authenticationStorage = ApplicationComponentImpl.getUtilityProvider2(component).get();
        // The parameter already has static type BaseInjectableFragment, so these writes reach the
        // same fields with or without the casts above.
        fragment.mFragmentQueryLogicHelper = ApplicationComponentImpl.getFragmentQueryLogicHelperProvider(component).get();
        fragment.placeholderHelper = ApplicationComponentImpl.getPlaceholderHelperProvider(component).get();
        fragment.mBundleHelperProvider = ApplicationComponentImpl.getBundleHelperProvider(component);
        // These setters take the accessor's result without calling get(), unlike the lines that
        // assign fields directly.
        BaseFragmentMembersInjector.injectStoriesManagerProvider(fragment, ApplicationComponentImpl.getStoriesManagerProvider(component));
        BaseFragmentMembersInjector.injectStoriesPlayerProvider(fragment, ApplicationComponentImpl.getStoriesApi(component));
        BaseFragmentMembersInjector.injectCollageUtilProvider(fragment, ApplicationComponentImpl.getCollagesProvider(component));
        // Resolved now, like the other get() lines, so the fragment holds one instance from
        // injection on.
        fragment.localFileDao = ApplicationComponentImpl.getThumbnailProvider2(component).get();
        BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(fragment, ApplicationComponentImpl.getPrivateFolderService(component));
        BaseFragmentMembersInjector.injectImageEditorHelperProvider(fragment, ApplicationComponentImpl.getImageEditorHelperProvider(component));
    }
}
