package com.bridato.syncdrive.android.ui.analytics.push;

import android.content.Context;
import android.os.Bundle;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailLoader;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.ItemDetailsAction;
import com.minonia.android.analytics.service.localytics.ProviderSwitch;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;


import javax.inject.Provider;

/**
 * Creates {@link RichPushNotificationTask} and {@link ItemDetailsAction} instances.
 */
public final class RichPushComponentFactory
{
	private final Provider utilProvider;
	private final dagger.internal.Provider configProvider;
	private final dagger.internal.Provider localyticsProvider;
	private final Provider dialogFactoryProvider;
	/**
	 * Which creator method works depends on the constructor used. createRichPushTask casts the
	 * providers to Logger2, NotificationManager and ProviderSwitch, while createFileActionsDialog
	 * casts them to MimeTypeMapper and DialogFactory.
	 */
	public RichPushComponentFactory(final Provider util, final dagger.internal.Provider config, final dagger.internal.Provider localytics, final Provider dialogFactory)
	{
		utilProvider = util;
		configProvider = config;
		localyticsProvider = localytics;
		dialogFactoryProvider = dialogFactory;
	}

	/**
	 * @param localytics supplies the {@link ThumbnailLoader}.
	 * @param dispatcherProviderFactory not used.
	 * @param config provides the {@link SncConfigManager}.
	 * @param util provides the {@link Logger2}.
	 * @param notificationManager provides the {@link NotificationManager}.
	 */
	public RichPushComponentFactory(final ProviderSwitch localytics, final DispatcherProviderFactory dispatcherProviderFactory, final dagger.internal.Provider config, final Provider util, final Provider notificationManager)
	{
		// The notificationManager provider is stored in the field that createRichPushTask reads as
		// its NotificationManager.
		configProvider = config;
		utilProvider = util;
		dialogFactoryProvider = notificationManager;
		localyticsProvider = localytics;
	}

	/**
	 * Creates an instance of {@link RichPushNotificationTask}.
	 *
	 * @param extras , additional data of the message.
	 *
	 * @return an instance of {@link RichPushNotificationTask}.
	 */
	public RichPushNotificationTask createRichPushTask(final Bundle extras)
	{
		// Each task gets a new DispatcherProvider instead of one from the injected factory.
		final DispatcherProvider dispatcherProvider = new DispatcherProvider();
		final SncConfigManager configManager = (SncConfigManager) configProvider.get();
		final Logger2 config = (Logger2) utilProvider.get();
		final NotificationManager util = (NotificationManager) dialogFactoryProvider.get();
		// The localytics field must hold a ProviderSwitch here, or the cast throws.
		final ThumbnailLoader notificationManager = (ThumbnailLoader) ((ProviderSwitch) localyticsProvider).get();
		return new RichPushNotificationTask(dispatcherProvider, configManager, config, util, notificationManager, extras);
	}

	/**
	 * Creates an instance of {@link ItemDetailsAction}.
	 *
	 * @param activityReference , activity reference.
	 * @param item , item.
	 * @param clickAction , action.
	 *
	 * @return an instance of {@link ItemDetailsAction}.
	 */
	public ItemDetailsAction createFileActionsDialog(final Context activityReference, final DescriptionItem item, final int clickAction)
	{
		final MimeTypeMapper mimeTypeMapper = (MimeTypeMapper) utilProvider.get();
		final SncConfigManager configManager = (SncConfigManager) configProvider.get();
		final DialogFactory dialogFactory = (DialogFactory) dialogFactoryProvider.get();
		return new ItemDetailsAction(mimeTypeMapper, configManager, localyticsProvider, dialogFactory,
			activityReference, item, clickAction);
	}
}
