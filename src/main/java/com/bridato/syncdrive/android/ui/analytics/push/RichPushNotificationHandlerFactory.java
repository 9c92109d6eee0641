/*
 * Builds a RichPushNotificationHandler on demand from a set of providers. Each get() call asks
 * every provider for a value, in the order of the handler's constructor, and passes the values
 * straight through. A new handler is therefore created per call, while the objects inside it are
 * shared only as far as the providers return the same instances. Four of the sources are untyped
 * or custom providers whose results are cast where they are read.
 */
package com.bridato.syncdrive.android.ui.analytics.push;

import android.content.Context;

import com.bridato.syncdrive.android.model.salt.config.SaltConfigFactory;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.util.AppUpdateHandler;
import com.minonia.android.analytics.api.PushNotificationHandler;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.di.ResourceOrSchedulerProvider;
import com.minonia.android.features.deeplinks.DeepLinkResolver;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.net.NetWrapper;

import javax.inject.Provider;

/**
 * Factory for {@link RichPushNotificationHandler}.
 */
public final class RichPushNotificationHandlerFactory implements dagger.internal.Factory
{
	private final Provider<Context> contextProvider;
	private final Provider<NotificationManager> notificationManagerProvider;
	private final Provider<AppUpdateHandler> uiUtilProvider;
	private final Provider<Logger2> utilProvider;
	/**
	 * Untyped dagger provider. get() casts its result to AtpAuthSession, so any other type fails
	 * there with ClassCastException.
	 */
	private final dagger.internal.Provider authInfoProvider;
	private final Provider<DeepLinkResolver> deeplinksProvider;
	private final Provider<IntentFactory> contentWrapperProvider;
	private final Provider<NetWrapper> networkWrapperProvider;
	/**
	 * get() casts this factory's result to PushNotificationHandler, and the handler uses it as its
	 * payload.
	 */
	private final SaltConfigFactory saltProvider;
	/**
	 * get() casts its result to String and passes it as the handler's clientId.
	 */
	private final ResourceOrSchedulerProvider stringProvider;
	private final Provider<ActivityLauncher> launcherProvider;
	/**
	 * get() casts its result to RichPushNotificationTask.Factory.
	 * RichPushTaskFactoryImpl.createProvider yields one such provider wrapping a single factory
	 * instance.
	 */
	private final ApplicationInstanceProvider richPushTaskProvider;

	/**
	 * The parameter order differs from the field order. The ResourceOrSchedulerProvider comes
	 * before the SaltConfigFactory, and each is stored in the field of its own type.
	 */
	public RichPushNotificationHandlerFactory(final Provider<Context> context,
											  final Provider<NotificationManager> notificationManager,
											  final Provider<AppUpdateHandler> uiUtils,
											  final Provider<Logger2> util, final dagger.internal.Provider authInfo,
											  final Provider<DeepLinkResolver> deeplinks,
											  final Provider<IntentFactory> contentWrapper,
											  final Provider<NetWrapper> networkWrapper,
											  final ResourceOrSchedulerProvider stringProvider,
											  final SaltConfigFactory configFactory,
											  final Provider<ActivityLauncher> launcher, final ApplicationInstanceProvider provider) {
		contextProvider = context;
		notificationManagerProvider = notificationManager;
		uiUtilProvider = uiUtils;
		utilProvider = util;
		authInfoProvider = authInfo;
		deeplinksProvider = deeplinks;
		contentWrapperProvider = contentWrapper;
		networkWrapperProvider = networkWrapper;
		this.stringProvider = stringProvider;
		saltProvider = configFactory;
		launcherProvider = launcher;
		richPushTaskProvider = provider;
	}

	@Override
	public final Object get() {
		final Context context = contextProvider.get();
		final NotificationManager notificationManager = notificationManagerProvider.get();
		final AppUpdateHandler uiUtils = uiUtilProvider.get();
		final Logger2 util = utilProvider.get();
		final AtpAuthSession authInfo = (AtpAuthSession) authInfoProvider.get();
		final DeepLinkResolver deeplinks = deeplinksProvider.get();
		final IntentFactory contentWrapper = contentWrapperProvider.get();
		final NetWrapper networkWrapper = networkWrapperProvider.get();
		// These casts are unchecked at compile time. A provider returning another type throws
		// ClassCastException on this call.
		final String clientId = (String) stringProvider.get();
		final PushNotificationHandler payload = (PushNotificationHandler) saltProvider.get();
		final ActivityLauncher launcher = launcherProvider.get();
		final RichPushNotificationTask.Factory taskFactory = (RichPushNotificationTask.Factory) richPushTaskProvider.get();
		return new RichPushNotificationHandler(context, notificationManager, uiUtils, util, authInfo, deeplinks, contentWrapper, networkWrapper, clientId, payload, launcher, taskFactory);
	}
}
