/*
 * Builds one of seven kinds of objects from six provider slots, choosing by the int id fixed at
 * construction. Each constructor stores its arguments in the slots where the matching case of
 * get() reads them back, so a constructor and its case must be changed together. Dedicated
 * constructors set ids 0, 1, 3 and 6, while ids 2, 4 and 5 are reached only through the first
 * constructor, which takes the id as an argument. Every call to get() resolves the slots again and
 * returns a new object.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dvext.user.impl;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;

import com.google.gson.Gson;
import com.bridato.syncdrive.android.model.application.ApplicationServiceFactory;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.DvProviderFactory;
import com.bridato.syncdrive.android.model.network.RequestHeaders;
import com.bridato.syncdrive.android.ui.analytics.AnalyticsTracker;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.gui.fragments.navigationdrawer.util.NavigationDrawerFactory;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.pushnotification.SwitchingProvider;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.authentication.atp.NwbAuthApi;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.di.LocalFileCacheProvider;
import com.minonia.android.features.deeplinks.DeepLinkResolver;
import com.minonia.android.features.search.SearchMenuController;
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.FilesAnalyticsTracker;
import com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen.LibraryScreenViewModel;
import com.minonia.android.managestorage.plans.network.ManageStorageConfiguration;
import com.minonia.android.managestorage.plans.screens.select.presenter.SelectPlanPresenter;
import com.minonia.android.managestorage.plans.screens.select.view.SelectPlanFragment;
import com.minonia.android.search.glue.EnhancedSearchConfigImpl;
import com.minonia.android.search.glue.deeplinks.TagManagementDeepLinkPolicy;
import com.minonia.android.spm.SpmPreferences;
import com.minonia.android.tagging.spm.TaggingOptInManager;
import com.minonia.android.tagging.spm.TaggingSpmConfig;
import com.minonia.android.tagging.spm.model.EnrolmentAnalytics;
import com.minonia.android.tagging.spm.model.TaggingSettingsModel;
import com.minonia.android.trash.interfaces.TrashCanModelListener;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.contracts.FontProvider;
import com.minonia.mobilecomponents.android.messageminder.mmapi.MessageMinderApi;
import com.minonia.mobilecomponents.android.messageminder.rcs.RcsFeatureChecker;
import com.minonia.mobilecomponents.android.messageminder.sms.SmsAttributes;
import com.minonia.mobilecomponents.android.playlist.PlaylistService;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.net.NetWrapper;
import com.minonia.mockable.java.lang.MockableString;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ServiceSwitchFactory
  implements Factory
{
  // Selects which object get() builds; fixed by the constructor used.
  public final int id;
  /**
   * Slots are typed as javax.inject.Provider, but cases cast some of them to
   * dagger.internal.Provider or to concrete factory types, so the stored object must match what
   * its case expects or get() throws ClassCastException.
   */
  private final Provider thirdProvider;
  private final Provider fourthProvider;
  private final Provider firstProvider;
  private final Provider fifthProvider;
  private final Provider secondProvider;
  private final Provider sixthProvider;

  /**
   * Stores the providers by position, first into firstProvider and so on; the caller must pair the
   * id with slot types that its case expects, for example id 5 needs a dagger.internal.Provider in
   * the fifth slot.
   */
  public ServiceSwitchFactory(Provider first, Provider second, Provider third, Provider fourth, Provider fifth, Provider sixth, int id)
  {
    this.id = id;
    firstProvider = first;
    secondProvider = second;
    thirdProvider = third;
    fourthProvider = fourth;
    fifthProvider = fifth;
    sixthProvider = sixth;
  }

  public ServiceSwitchFactory(Provider gsonProvider, dagger.internal.Provider authSessionProvider, ApplicationServiceFactory applicationServiceFactory, dagger.internal.Provider requestHeadersProvider, Provider fifth, Provider contextProvider)
  {
    // Both header and session providers are dagger.internal.Provider, so case 3 casts them back to that
    // type before calling get().
    id = 3;
    // Slot order differs from parameter order: the header provider goes to the third slot and the
    // ApplicationServiceFactory to the fourth, as case 3 reads them.
    firstProvider = gsonProvider;
    secondProvider = authSessionProvider;
    fourthProvider = applicationServiceFactory;
    thirdProvider = requestHeadersProvider;
    fifthProvider = fifth;
    sixthProvider = contextProvider;
  }

  /**
   * Builds the SMS message store (id 6). Any id other than 0 to 5 falls through to the default case, so
   * this relies on 6 not being reused.
   */
  public ServiceSwitchFactory(Provider logProvider, Provider contentResolverProvider, dagger.internal.Provider messageMinderApiProvider, Provider netWrapperProvider, LocalFileCacheProvider localFileCacheProvider, Provider rcsFeatureCheckerProvider)
  {
    id = 6;
    // The content resolver provider goes to the third slot and the MessageMinderApi provider to
    // the second, matching what the default case reads back.
    firstProvider = logProvider;
    thirdProvider = contentResolverProvider;
    secondProvider = messageMinderApiProvider;
    fourthProvider = netWrapperProvider;
    fifthProvider = localFileCacheProvider;
    sixthProvider = rcsFeatureCheckerProvider;
  }

  public ServiceSwitchFactory(dagger.internal.Provider appConfigProvider, dagger.internal.Provider authSessionProvider, SwitchingProvider switchingProvider, dagger.internal.Provider requestHeadersProvider, Provider logProvider, dagger.internal.Provider playlistServiceProvider)
  {
    // Parameters land in slots out of order, appConfigProvider in the second and logProvider in
    // the first, matching what case 0 reads; the SwitchingProvider in the sixth slot is never
    // resolved.
    id = 0;
    secondProvider = appConfigProvider;
    thirdProvider = authSessionProvider;
    sixthProvider = switchingProvider;
    fourthProvider = requestHeadersProvider;
    firstProvider = logProvider;
    fifthProvider = playlistServiceProvider;
  }

  public ServiceSwitchFactory(ApplicationInstanceProvider applicationProvider, NavigationDrawerFactory navigationDrawerFactory, Provider trashCanModelListenerProvider, Provider logProvider, dagger.internal.Provider analyticsServiceProvider, Provider filesAnalyticsTrackerProvider, DispatcherProviderFactory dispatcherProviderFactory)
  {
    // The application provider goes to the third slot and the NavigationDrawerFactory to the
    // fourth, which case 1 passes on as the factory object itself.
    id = 1;
    thirdProvider = applicationProvider;
    fourthProvider = navigationDrawerFactory;
    firstProvider = trashCanModelListenerProvider;
    fifthProvider = logProvider;
    secondProvider = analyticsServiceProvider;
    sixthProvider = filesAnalyticsTrackerProvider;
  }

  @Override
  public final Object get()
  {
    // Each case casts slots to the types its constructor stored, so pairing an id with the wrong
    // set of providers fails here with ClassCastException rather than at construction.
    switch (id)
    {
      case 0:
      {
        // Only the providers are resolved; the SwitchingProvider in the sixth slot goes to the
        // manager as it is.
        AppConfig appConfig = (AppConfig)((dagger.internal.Provider)secondProvider).get();
        AtpAuthSession authSession = (AtpAuthSession)((dagger.internal.Provider)thirdProvider).get();
        RequestHeaders requestHeaders = (RequestHeaders)((dagger.internal.Provider)fourthProvider).get();
        Logger2 log = (Logger2)firstProvider.get();
        PlaylistService playlistService = (PlaylistService)((dagger.internal.Provider)fifthProvider).get();
        return new PlaylistDefinitionManagerImpl(appConfig, authSession, (SwitchingProvider)sixthProvider, requestHeaders, log, playlistService);
      }
      case 1:
      {
        Application application = (Application)((ApplicationInstanceProvider)thirdProvider).get();
        TrashCanModelListener trashCanModelListener = (TrashCanModelListener)firstProvider.get();
        Logger2 log = (Logger2)fifthProvider.get();
        AnalyticsService analyticsService = (AnalyticsService)((dagger.internal.Provider)secondProvider).get();
        FilesAnalyticsTracker filesAnalyticsTracker = (FilesAnalyticsTracker)sixthProvider.get();
        // A fresh DispatcherProvider is created on every call instead of being taken from a slot.
        DispatcherProvider dispatcherProvider = new DispatcherProvider();
        return new LibraryScreenViewModel(application, (NavigationDrawerFactory)fourthProvider, trashCanModelListener, log, analyticsService, filesAnalyticsTracker, dispatcherProvider);
      }
      case 2:
      {
        // The fragment is made with its no-argument constructor and its fields are set afterwards;
        // the third slot must hold a DvProviderFactory for the presenter cast to succeed.
        SelectPlanFragment selectPlanFragment = new SelectPlanFragment();
        selectPlanFragment.customTypefaceSpan = (FontProvider)firstProvider.get();
        selectPlanFragment.log = (Logger2)secondProvider.get();
        selectPlanFragment.presenter = (SelectPlanPresenter)((DvProviderFactory)thirdProvider).get();
        selectPlanFragment.manageStorageConfiguration = (ManageStorageConfiguration)fourthProvider.get();
        selectPlanFragment.authenticationManager = (NwbAuthApi)fifthProvider.get();
        selectPlanFragment.stringBuilderFactory = (MockableString)sixthProvider.get();
        return selectPlanFragment;
      }
      case 3:
      {
        // The ApplicationServiceFactory in the fourth slot and the provider in the fifth slot are
        // passed on unresolved, so the search config decides when to call them.
        Gson gson = (Gson)firstProvider.get();
        AtpAuthSession authSession = (AtpAuthSession)((dagger.internal.Provider)secondProvider).get();
        RequestHeaders requestHeaders = (RequestHeaders)((dagger.internal.Provider)thirdProvider).get();
        Context context = (Context)sixthProvider.get();
        return new EnhancedSearchConfigImpl(gson, authSession, (ApplicationServiceFactory)fourthProvider, requestHeaders, fifthProvider, context);
      }
      case 4:
      {
        // No dedicated constructor sets id 4, so these slots come from the first constructor in
        // argument order: search menu controller, intent factory, context, deep link resolver,
        // activity launcher, then feature config.
        SearchMenuController searchMenuController = (SearchMenuController)firstProvider.get();
        IntentFactory intentFactory = (IntentFactory)secondProvider.get();
        Context context = (Context)thirdProvider.get();
        DeepLinkResolver deepLinkResolver = (DeepLinkResolver)fourthProvider.get();
        ActivityLauncher activityLauncher = (ActivityLauncher)fifthProvider.get();
        BaseFeatureConfig featureConfig = (BaseFeatureConfig)sixthProvider.get();
        return new TagManagementDeepLinkPolicy(searchMenuController, intentFactory, context, deepLinkResolver, activityLauncher, featureConfig);
      }
      case 5:
      {
        // As with case 4, this set of providers is reached only through the first constructor with
        // id 5.
        Logger2 log = (Logger2)firstProvider.get();
        IntentFactory intentFactory = (IntentFactory)secondProvider.get();
        TaggingSettingsModel taggingSettingsModel = (TaggingSettingsModel)thirdProvider.get();
        TaggingSpmConfig taggingSpmConfig = (TaggingSpmConfig)fourthProvider.get();
        // Unlike its neighbours, this slot must hold a dagger.internal.Provider or the cast fails.
        EnrolmentAnalytics enrolmentAnalytics = (EnrolmentAnalytics)((dagger.internal.Provider)fifthProvider).get();
        SpmPreferences spmPreferences = (SpmPreferences)sixthProvider.get();
        return new TaggingOptInManager(log, intentFactory, taggingSettingsModel, taggingSpmConfig, enrolmentAnalytics, spmPreferences);
      }
      default:
      {
        // The LocalFileCacheProvider in the fifth slot is handed to the message store directly,
        // while the MessageMinderApi slot is resolved through dagger.internal.Provider.
        Logger2 log = (Logger2)firstProvider.get();
        ContentResolver contentResolver = (ContentResolver)thirdProvider.get();
        MessageMinderApi messageMinderApi = (MessageMinderApi)((dagger.internal.Provider)secondProvider).get();
        NetWrapper netWrapper = (NetWrapper)fourthProvider.get();
        RcsFeatureChecker rcsFeatureChecker = (RcsFeatureChecker)sixthProvider.get();
        return new com.minonia.mobilecomponents.android.messageminder.sms.SmsMessageStore(log, contentResolver, messageMinderApi, netWrapper, (LocalFileCacheProvider)fifthProvider, rcsFeatureChecker);
      }
    }
  }
}
