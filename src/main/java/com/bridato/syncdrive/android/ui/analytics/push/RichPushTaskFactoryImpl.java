/*
 * Adapts a RichPushComponentFactory to RichPushNotificationTask.Factory by forwarding create to
 * createRichPushTask. createProvider wraps one new adapter via
 * ApplicationInstanceProvider.ofInstance.
 */
package com.bridato.syncdrive.android.ui.analytics.push;

import android.os.Bundle;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

public final class RichPushTaskFactoryImpl implements RichPushNotificationTask.Factory
{
	private final RichPushComponentFactory taskFactory;

	RichPushTaskFactoryImpl(final RichPushComponentFactory factory)
	{
		taskFactory = factory;
	}

	public static ApplicationInstanceProvider createProvider(final RichPushComponentFactory taskFactory)
	{
		final RichPushTaskFactoryImpl obj = new RichPushTaskFactoryImpl(taskFactory);
		return ApplicationInstanceProvider.ofInstance(obj);
	}

	@Override
	public final RichPushNotificationTask create(final Bundle extras)
	{
		return taskFactory.createRichPushTask(extras);
	}


}
