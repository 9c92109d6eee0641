/*
 * Builds one of three objects on demand: the description view binder, an authentication handler,
 * or a ThumbnailLoader. The constructor that was used sets caseId and stores fourteen
 * dependencies, and get() switches on caseId to read those same fields back, cast them, and pass
 * them to the matching constructor. Field names fit only case 0, so in cases 1 and 2 a field holds
 * an unrelated dependency. Changing one constructor's assignments therefore requires the same
 * change in its get() branch. Each get() call asks the providers again, so whether instances are
 * shared depends on those providers.
 */
package com.bridato.syncdrive.android.ui.description.visitor;

import android.content.Context;
import android.view.WindowManager;

import javax.inject.Provider;

import com.bridato.syncdrive.android.model.auth.AuthenticationHelper;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.device.DeviceDetails;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper;
import com.bridato.syncdrive.android.model.gui.nativeintegration.NativeIntegration;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailProviderFactory2;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.util.DependencyFactory2;
import com.bridato.syncdrive.android.ui.util.ResourceHelper;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.auth.att.AttAuthHandler;
import com.minonia.android.authentication.att.AttAuthSettings;
import com.minonia.android.authentication.att.analytics.AttSetupAnalytics;
import com.minonia.android.authentication.att.ui.AttUiNavigator;
import com.minonia.android.util.AppInfo;
import com.minonia.android.util.Logger2;
import com.minonia.android.utils.bitmap.BitmapConstants;
import com.minonia.auth.api.dialogs.DialogFactory;
import com.minonia.mobilecomponents.android.thumbnailmanager.LocalThumbnailsFactory;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManager;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailLinkBuilder;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailLoader;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailRetryHash;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailStorage;
import com.minonia.mobilecomponents.android.thumbnailmanager.application.Task2;
import com.minonia.mobilecomponents.android.thumbnailmanager.interfaces.ThumbnailConfig;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.net.NetWrapper;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;
import com.minonia.salt.UrlBuilder;
import com.minonia.syncdrive.android.image.ImageLoader;
import com.minonia.syncdrive.android.image.util.FileContentMapper;

/**
 * Shared factory for three object graphs; {@link #caseId} selects which one {@link #get()} builds.
 * The provider fields are named after their role in the description view binder case.
 */
public final class DescriptionVisitorFactory2 implements dagger.internal.Factory {

	private final Provider domainConfiguration;
	private final Provider domainBitmapConstants;
	private final Provider domainLogger;
	private final Provider descriptionItemHelper;
	private final Provider uiUtil;
	private final Provider contextProvider;
	private final Provider thumbnailCacheProvider;
	private final Provider mobileComponentsThumbnailConfig;
	private final Provider activityHelper;
	private final Provider windowManager;
	private final Provider thumbnailFactory;
	private final Provider deviceDetails;
	private final Provider imageLoaderV2;
	private final Provider descriptionFactory;
	/**
	 * Fixed by the constructor: 0 for the binder, 1 for the auth handler, 2 for ThumbnailLoader.
	 * get() treats every value other than 0 and 1 as the ThumbnailLoader case.
	 */
	public final int caseId;

	public DescriptionVisitorFactory2(Provider thumbnailConfig, ThumbnailProviderFactory2 thumbnailCacheManager,
			Provider thumbnailLinkBuilder, Provider logger,
			DependencyFactory2 imageLoader, Provider context,
			Provider task, Provider thumbnailStorage,
			Provider localThumbnailsFactory, Provider saltUtils,
			Provider fileContentMapper, Provider thumbnailRetryHash,
			Provider urlBuilder, Provider netWrapper) {
		// The ThumbnailLoader graph. Parameters go into fields by the default branch's reads, for
		// example thumbnailConfig into contextProvider, urlBuilder into domainConfiguration and
		// netWrapper into mobileComponentsThumbnailConfig.
		this.caseId = 2;
		this.contextProvider = thumbnailConfig;
		this.thumbnailCacheProvider = thumbnailCacheManager;
		this.domainLogger = thumbnailLinkBuilder;
		this.descriptionItemHelper = logger;
		this.imageLoaderV2 = imageLoader;
		this.deviceDetails = context;
		this.uiUtil = task;
		this.activityHelper = thumbnailStorage;
		this.windowManager = localThumbnailsFactory;
		this.thumbnailFactory = saltUtils;
		this.domainBitmapConstants = fileContentMapper;
		this.descriptionFactory = thumbnailRetryHash;
		this.domainConfiguration = urlBuilder;
		this.mobileComponentsThumbnailConfig = netWrapper;
	}

	public DescriptionVisitorFactory2(dagger.internal.Provider contextProvider,
			dagger.internal.Provider domainLogger, dagger.internal.Provider domainConfiguration,
			ThumbnailProviderFactory2 thumbnailCacheProvider,
			dagger.internal.Provider descriptionItemHelper, dagger.internal.Provider deviceDetails,
			dagger.internal.Provider uiUtil, dagger.internal.Provider activityHelper,
			dagger.internal.Provider windowManager, DependencyFactory2 imageLoaderV2,
			dagger.internal.Provider thumbnailFactory, DescriptionVisitorFactory2 mobileComponentsThumbnailConfig,
			dagger.internal.Provider domainBitmapConstants, dagger.internal.Provider descriptionFactory) {
		// The binder graph. This is the only constructor whose parameters match the field names.
		this.caseId = 0;
		this.contextProvider = contextProvider;
		this.domainLogger = domainLogger;
		this.domainConfiguration = domainConfiguration;
		this.thumbnailCacheProvider = thumbnailCacheProvider;
		this.descriptionItemHelper = descriptionItemHelper;
		this.deviceDetails = deviceDetails;
		this.uiUtil = uiUtil;
		this.activityHelper = activityHelper;
		this.windowManager = windowManager;
		this.imageLoaderV2 = imageLoaderV2;
		this.thumbnailFactory = thumbnailFactory;
		this.mobileComponentsThumbnailConfig = mobileComponentsThumbnailConfig;
		this.domainBitmapConstants = domainBitmapConstants;
		this.descriptionFactory = descriptionFactory;
	}

	/**
	 * The auth handler graph. Parameters go into fields by the reads in case 1, for example
	 * attUiNavigator into domainLogger and analyticsService into descriptionFactory.
	 */
	public DescriptionVisitorFactory2(Provider context, Provider attUiNavigator,
			Provider attAuthSettings, Provider attSetupAnalytics,
			Provider logger2, Provider authTokenStorage,
			Provider authenticationHelper, dagger.internal.Provider nativeIntegration,
			Provider nabUtil, Provider dialogFactory,
			dagger.internal.Provider analyticsService, Provider intentFactory,
			Provider appInfo, Provider localBroadcastWrapper) {
		this.caseId = 1;
		this.contextProvider = context;
		this.domainLogger = attUiNavigator;
		this.descriptionItemHelper = attAuthSettings;
		this.deviceDetails = attSetupAnalytics;
		this.uiUtil = logger2;
		this.activityHelper = authTokenStorage;
		this.windowManager = authenticationHelper;
		this.domainConfiguration = nativeIntegration;
		this.thumbnailFactory = nabUtil;
		this.domainBitmapConstants = dialogFactory;
		this.descriptionFactory = analyticsService;
		this.thumbnailCacheProvider = intentFactory;
		this.imageLoaderV2 = appInfo;
		this.mobileComponentsThumbnailConfig = localBroadcastWrapper;
	}
	
	/**
	 * Returns a new object on every call. Whichever constructor ran decides which branch builds
	 * it.
	 */
	@Override
	public final Object get() {
		switch (caseId) {
		case 0: {
			Context context = (Context) contextProvider.get();
			Logger2 log = (Logger2) domainLogger.get();
			AppConfig config = (AppConfig) domainConfiguration.get();
			// In this case the descriptionItemHelper field supplies the FormatUtils, and the
			// descriptionFactory field supplies the DescriptionItemHelper.
			FormatUtils formatUtils = (FormatUtils) descriptionItemHelper.get();
			DeviceDetails details = (DeviceDetails) deviceDetails.get();
			ResourceHelper resourceHelper = (ResourceHelper) uiUtil.get();
			ActivityLayoutAndDialogHelper layoutHelper = (ActivityLayoutAndDialogHelper) activityHelper.get();
			WindowManager manager = (WindowManager) windowManager.get();
			ImageLoader imageLoader = (ImageLoader) imageLoaderV2.get();
			FileContentMapper mapper = (FileContentMapper) thumbnailFactory.get();
			// The case-0 constructor puts a DescriptionVisitorFactory2 here. Its get() must return
			// a ThumbnailLoader, which holds for one built with caseId 2.
			ThumbnailLoader thumbnailLoader = (ThumbnailLoader) mobileComponentsThumbnailConfig.get();
			BitmapConstants bitmapConstants = (BitmapConstants) domainBitmapConstants.get();
			DescriptionItemHelper itemHelper = (DescriptionItemHelper) descriptionFactory.get();
			// thumbnailCacheProvider is cast directly to ThumbnailProviderFactory2 without calling
			// get(), because this case stores that factory object itself.
			return new DescriptionViewBinder(context, log, config,
					(ThumbnailProviderFactory2) thumbnailCacheProvider, formatUtils, details, resourceHelper,
					layoutHelper, manager, imageLoader, thumbnailLoader, bitmapConstants, itemHelper);
		}
		// Each dependency is read from the field that the case-1 constructor filled with it.
		case 1: {
			Context context = (Context) contextProvider.get();
			AttUiNavigator navigator = (AttUiNavigator) domainLogger.get();
			AttAuthSettings settings = (AttAuthSettings) descriptionItemHelper.get();
			AttSetupAnalytics setupAnalytics = (AttSetupAnalytics) deviceDetails.get();
			Logger2 log = (Logger2) uiUtil.get();
			AuthTokenStorage tokenStorage = (AuthTokenStorage) activityHelper.get();
			AuthenticationHelper authenticationHelper = (AuthenticationHelper) windowManager.get();
			NativeIntegration nativeIntegration = (NativeIntegration) domainConfiguration.get();
			NabUtil nabUtil = (NabUtil) thumbnailFactory.get();
			DialogFactory dialogFactory = (DialogFactory) domainBitmapConstants.get();
			AnalyticsService analyticsService = (AnalyticsService) descriptionFactory.get();
			IntentFactory intentFactory = (IntentFactory) thumbnailCacheProvider.get();
			AppInfo appInfo = (AppInfo) imageLoaderV2.get();
			LocalBroadcastWrapper broadcastWrapper = (LocalBroadcastWrapper) mobileComponentsThumbnailConfig.get();
			return new AttAuthHandler(context, navigator, settings, setupAnalytics, log, tokenStorage,
					authenticationHelper, nativeIntegration, nabUtil, dialogFactory, analyticsService,
					intentFactory, appInfo, broadcastWrapper);
		}
		// Each dependency is read from the field that the case-2 constructor filled with it.
		default: {
			ThumbnailConfig thumbnailConfig = (ThumbnailConfig) contextProvider.get();
			ThumbnailCacheManager cacheManager = (ThumbnailCacheManager) thumbnailCacheProvider.get();
			ThumbnailLinkBuilder linkBuilder = (ThumbnailLinkBuilder) domainLogger.get();
			Logger2 log = (Logger2) descriptionItemHelper.get();
			ImageLoader imageLoader = (ImageLoader) imageLoaderV2.get();
			Context context = (Context) deviceDetails.get();
			Task2 task = (Task2) uiUtil.get();
			ThumbnailStorage storage = (ThumbnailStorage) activityHelper.get();
			LocalThumbnailsFactory localThumbnailsFactory = (LocalThumbnailsFactory) windowManager.get();
			com.minonia.salt.util.Logger2 saltUtils = (com.minonia.salt.util.Logger2) thumbnailFactory.get();
			FileContentMapper mapper = (FileContentMapper) domainBitmapConstants.get();
			ThumbnailRetryHash retryHash = (ThumbnailRetryHash) descriptionFactory.get();
			UrlBuilder urlBuilder = (UrlBuilder) domainConfiguration.get();
			NetWrapper netWrapper = (NetWrapper) mobileComponentsThumbnailConfig.get();
			// Arguments are reordered for the ThumbnailLoader constructor, for example storage
			// comes before log even though they are read in the opposite order.
			return new ThumbnailLoader(thumbnailConfig, cacheManager, storage, log, imageLoader, context,
					task, localThumbnailsFactory, linkBuilder, saltUtils, mapper, retryHash, urlBuilder, netWrapper);
		}
		}
	}
}
