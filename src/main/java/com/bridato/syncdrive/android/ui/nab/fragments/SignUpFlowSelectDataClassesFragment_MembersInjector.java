/*
 * Dagger members injector that fills the fields of a SignUpFlowSelectDataClassesFragment from 21
 * providers stored at construction. injectMembers handles each field in one of three ways: it
 * calls get() and stores the object, it stores the Provider itself where the field holds a
 * provider, or it passes the provider to BaseFragmentMembersInjector for base-class provider
 * fields. The seven fields declared by the fragment itself are set through the public static
 * inject methods at the end. The fragment uses mNabUtil, mAuthenticationStorage, featureFlag and
 * dialogFactory without null checks, so injectMembers has to run before the lifecycle callbacks
 * that use them.
 */
package com.bridato.syncdrive.android.ui.nab.fragments;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.datalayer.snc.FeatureFlagsBase;
import com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper;
import com.bridato.syncdrive.android.model.nab.utils.VzNabUtil;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.bundlehelper.DescriptionBundleHelper;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.bridato.syncdrive.android.ui.util.PhotoEditHelper;
import com.minonia.android.features.collages.CollageSelector;
import com.minonia.android.features.privatefolder.PrivateFolderThumbnailTask;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.stories.api.StoriesRepository;
import com.minonia.android.stories.api.StoryCapability;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SignUpFlowSelectDataClassesFragment_MembersInjector implements MembersInjector<SignUpFlowSelectDataClassesFragment> {

    /**
     * The first fourteen providers feed fields the fragment inherits; the last seven feed fields
     * declared in SignUpFlowSelectDataClassesFragment itself.
     */
    private final Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider;

    private final Provider<Logger2> mLogProvider;

    private final Provider<AppConfig> mApiConfigManagerProvider;

    /**
     * Passed to the fragment unresolved; the fragment calls get() on it each time
     * notifyUserIfNoDataClassesSelected checks a feature, so it gets whatever instance the binding
     * supplies at that moment.
     */
    private final Provider<FeatureConfig> featureManagerProvider;

    /**
     * One of two AuthTokenStorage providers: this one fills the inherited authenticationStorage
     * field, and mAuthenticationStorageProvider fills the fragment's own mAuthenticationStorage,
     * which onCreateView reads before showing the account-disable dialog.
     */
    private final Provider<AuthTokenStorage> authenticationStorageProvider;

    private final Provider<FragmentQueryLogicHelper> mFragmentQueryLogicHelperProvider;

    private final Provider<ResourceFormatter> placeholderHelperProvider;

    /**
     * Like featureManagerProvider, this one is handed to the fragment as a provider and is not
     * resolved during injection.
     */
    private final Provider<DescriptionBundleHelper> mBundleHelperProvider;

    private final Provider<StoriesRepository> storiesManagerProvider;

    private final Provider<StoryCapability> storiesPlayerProvider;

    private final Provider<CollageSelector> collageUtilProvider;

    private final Provider<ThumbnailRepository> localFileDaoProvider;

    private final Provider<PrivateFolderThumbnailTask> privateFolderLocalCacheDatabaseProvider;

    private final Provider<PhotoEditHelper> imageEditorHelperProvider;

    private final Provider<NabUiUtils> mNabUiUtilsProvider;

    private final Provider<VzNabUtil> mNabUtilProvider;

    private final Provider<AuthTokenStorage> mAuthenticationStorageProvider;

    private final Provider<SignUpFlowSelectDataClassesListener> selectDataClassesListenerProvider;

    private final Provider<DialogFactory> dialogFactoryProvider;

    private final Provider<NotificationManager> notificationManagerProvider;

    private final Provider<FeatureFlagsBase> featureFlagProvider;

    /**
     * Only stores the providers; nothing is built until injectMembers, so a binding that cannot
     * produce its object fails at injection and not here.
     */
    public SignUpFlowSelectDataClassesFragment_MembersInjector(
            Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider,
            Provider<Logger2> mLogProvider,
            Provider<AppConfig> mApiConfigManagerProvider,
            Provider<FeatureConfig> featureManagerProvider,
            Provider<AuthTokenStorage> authenticationStorageProvider,
            Provider<FragmentQueryLogicHelper> mFragmentQueryLogicHelperProvider,
            Provider<ResourceFormatter> placeholderHelperProvider,
            Provider<DescriptionBundleHelper> mBundleHelperProvider,
            Provider<StoriesRepository> storiesManagerProvider,
            Provider<StoryCapability> storiesPlayerProvider,
            Provider<CollageSelector> collageUtilProvider,
            Provider<ThumbnailRepository> localFileDaoProvider,
            Provider<PrivateFolderThumbnailTask> privateFolderLocalCacheDatabaseProvider,
            Provider<PhotoEditHelper> imageEditorHelperProvider,
            Provider<NabUiUtils> mNabUiUtilsProvider,
            Provider<VzNabUtil> mNabUtilProvider,
            Provider<AuthTokenStorage> mAuthenticationStorageProvider,
            Provider<SignUpFlowSelectDataClassesListener> selectDataClassesListenerProvider,
            Provider<DialogFactory> dialogFactoryProvider,
            Provider<NotificationManager> notificationManagerProvider,
            Provider<FeatureFlagsBase> featureFlagProvider) {

        this.mBaseActivityUtilsProvider = mBaseActivityUtilsProvider;
        this.mLogProvider = mLogProvider;
        this.mApiConfigManagerProvider = mApiConfigManagerProvider;
        this.featureManagerProvider = featureManagerProvider;
        this.authenticationStorageProvider = authenticationStorageProvider;
        this.mFragmentQueryLogicHelperProvider = mFragmentQueryLogicHelperProvider;
        this.placeholderHelperProvider = placeholderHelperProvider;
        this.mBundleHelperProvider = mBundleHelperProvider;
        this.storiesManagerProvider = storiesManagerProvider;
        this.storiesPlayerProvider = storiesPlayerProvider;
        this.collageUtilProvider = collageUtilProvider;
        this.localFileDaoProvider = localFileDaoProvider;
        this.privateFolderLocalCacheDatabaseProvider = privateFolderLocalCacheDatabaseProvider;
        this.imageEditorHelperProvider = imageEditorHelperProvider;
        this.mNabUiUtilsProvider = mNabUiUtilsProvider;
        this.mNabUtilProvider = mNabUtilProvider;
        this.mAuthenticationStorageProvider = mAuthenticationStorageProvider;
        this.selectDataClassesListenerProvider = selectDataClassesListenerProvider;
        this.dialogFactoryProvider = dialogFactoryProvider;
        this.notificationManagerProvider = notificationManagerProvider;
        this.featureFlagProvider = featureFlagProvider;
    }

    /**
     * Forwards its arguments in the same order to the constructor. Two parameters share the
     * Provider<AuthTokenStorage> type, so swapping them would still compile and would silently
     * cross the two storage fields.
     */
    public static MembersInjector<SignUpFlowSelectDataClassesFragment> create(
            Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider,
            Provider<Logger2> mLogProvider,
            Provider<AppConfig> mApiConfigManagerProvider,
            Provider<FeatureConfig> featureManagerProvider,
            Provider<AuthTokenStorage> authenticationStorageProvider,
            Provider<FragmentQueryLogicHelper> mFragmentQueryLogicHelperProvider,
            Provider<ResourceFormatter> placeholderHelperProvider,
            Provider<DescriptionBundleHelper> mBundleHelperProvider,
            Provider<StoriesRepository> storiesManagerProvider,
            Provider<StoryCapability> storiesPlayerProvider,
            Provider<CollageSelector> collageUtilProvider,
            Provider<ThumbnailRepository> localFileDaoProvider,
            Provider<PrivateFolderThumbnailTask> privateFolderLocalCacheDatabaseProvider,
            Provider<PhotoEditHelper> imageEditorHelperProvider,
            Provider<NabUiUtils> mNabUiUtilsProvider,
            Provider<VzNabUtil> mNabUtilProvider,
            Provider<AuthTokenStorage> mAuthenticationStorageProvider,
            Provider<SignUpFlowSelectDataClassesListener> selectDataClassesListenerProvider,
            Provider<DialogFactory> dialogFactoryProvider,
            Provider<NotificationManager> notificationManagerProvider,
            Provider<FeatureFlagsBase> featureFlagProvider) {
        return new SignUpFlowSelectDataClassesFragment_MembersInjector(mBaseActivityUtilsProvider,
                mLogProvider,
                mApiConfigManagerProvider,
                featureManagerProvider,
                authenticationStorageProvider,
                mFragmentQueryLogicHelperProvider,
                placeholderHelperProvider,
                mBundleHelperProvider,
                storiesManagerProvider ,
                storiesPlayerProvider,
                collageUtilProvider,
                localFileDaoProvider,
                privateFolderLocalCacheDatabaseProvider,
                imageEditorHelperProvider,
                mNabUiUtilsProvider ,
                mNabUtilProvider ,
                mAuthenticationStorageProvider,
                selectDataClassesListenerProvider ,
                dialogFactoryProvider,
                notificationManagerProvider ,
                featureFlagProvider);
    }

    @Override
    public void injectMembers(SignUpFlowSelectDataClassesFragment instance) {
        // Each get() here resolves an object during injection, so the fragment keeps the instance
        // the binding supplied at that moment.
        instance.mBaseActivityUtils = mBaseActivityUtilsProvider.get();
        instance.mLog = mLogProvider.get();
        instance.mApiConfigManager = mApiConfigManagerProvider.get();
        // Stored as the Provider itself, matching the fragment field's type, so no instance is
        // created here.
        instance.featureManagerProvider = featureManagerProvider;
        instance.authenticationStorage = authenticationStorageProvider.get();
        instance.mFragmentQueryLogicHelper = mFragmentQueryLogicHelperProvider.get();
        instance.placeholderHelper = placeholderHelperProvider.get();
        instance.mBundleHelperProvider = mBundleHelperProvider;
        // Provider-typed base-class fields are set through BaseFragmentMembersInjector's static
        // helpers, and the providers are passed on without get() being called.
        BaseFragmentMembersInjector.injectStoriesManagerProvider(instance, storiesManagerProvider);
        BaseFragmentMembersInjector.injectStoriesPlayerProvider(instance, storiesPlayerProvider);
        BaseFragmentMembersInjector.injectCollageUtilProvider(instance, collageUtilProvider);
        // Unlike its provider-typed neighbours, localFileDao is resolved at once and the field
        // holds the instance.
        instance.localFileDao = localFileDaoProvider.get();
        BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(instance, privateFolderLocalCacheDatabaseProvider);
        BaseFragmentMembersInjector.injectImageEditorHelperProvider(instance, imageEditorHelperProvider);
        // From here on, the fragment's own fields are set, each through its static inject method,
        // with the provider resolved before the call.
        injectMNabUiUtils(instance, mNabUiUtilsProvider.get());
        injectMNabUtil(instance, mNabUtilProvider.get());
        injectMAuthenticationStorage(instance, mAuthenticationStorageProvider.get());
        injectSelectDataClassesListener(instance, selectDataClassesListenerProvider.get());
        injectDialogFactory(instance, dialogFactoryProvider.get());
        injectNotificationManager(instance, notificationManagerProvider.get());
        injectFeatureFlag(instance, featureFlagProvider.get());
    }

    /**
     * Each static setter writes one package-private field of the fragment with no null check, so a
     * null argument leaves the field null until the fragment uses it.
     */
    public static void injectMNabUiUtils(SignUpFlowSelectDataClassesFragment instance, NabUiUtils mNabUiUtils) {
        instance.mNabUiUtils = mNabUiUtils;
    }

    /**
     * mNabUtil is read in onCreateView, onStart, onPrepareOptionsMenu and
     * onDataClassSelectionUpdated, so it must be set before any of them runs.
     */
    public static void injectMNabUtil(SignUpFlowSelectDataClassesFragment instance, VzNabUtil mNabUtil) {
        instance.mNabUtil = mNabUtil;
    }

    /**
     * onCreateView calls isStayLoggedIn on this field with no null check.
     */
    public static void injectMAuthenticationStorage(SignUpFlowSelectDataClassesFragment instance,
            AuthTokenStorage mAuthenticationStorage) {
        instance.mAuthenticationStorage = mAuthenticationStorage;
    }

    /**
     * This is the listener that handleNextButton notifies after it asks the host to create the
     * account.
     */
    public static void injectSelectDataClassesListener(SignUpFlowSelectDataClassesFragment instance,
            SignUpFlowSelectDataClassesListener selectDataClassesListener) {
        instance.selectDataClassesListener = selectDataClassesListener;
    }

    /**
     * Used only by showNoDataclassSelectedDialog to build the no-selection alert.
     */
    public static void injectDialogFactory(SignUpFlowSelectDataClassesFragment instance,
            DialogFactory dialogFactory) {
        instance.dialogFactory = dialogFactory;
    }

    /**
     * Read only in notifyUserIfNoDataClassesSelected, and only when the showZeroUsageNotifications
     * feature is enabled.
     */
    public static void injectNotificationManager(SignUpFlowSelectDataClassesFragment instance,
            NotificationManager notificationManager) {
        instance.notificationManager = notificationManager;
    }

    /**
     * Read by isSignUpFlowContactsOnlyAccountCreationEnabled for the showFooterForSignUpFlow flag,
     * which decides whether onDataClassSelectionUpdated toggles Next and shows its dialog.
     */
    public static void injectFeatureFlag(SignUpFlowSelectDataClassesFragment instance,
            FeatureFlagsBase featureFlag) {
        instance.featureFlag = featureFlag;
    }
}
