/*
 * Each create call forwards context, item and index unchanged to
 * RichPushComponentFactory.createFileActionsDialog and returns its result.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.content.Context;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.ui.analytics.push.RichPushComponentFactory;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

/**
 * Exposes the rich push component's file actions dialog as an ItemDetailsAction.Factory so it can be
 * supplied through an ApplicationInstanceProvider.
 */
public final class PushAnalyticsDialogFactory implements ItemDetailsAction.Factory
{
	private final RichPushComponentFactory pushAnalytics;

	PushAnalyticsDialogFactory(RichPushComponentFactory pushAnalytics)
	{
		this.pushAnalytics = pushAnalytics;
	}

	/**
	 * Builds a new adapter around the given factory and passes it to
	 * ApplicationInstanceProvider.ofInstance; with the constructor package-private, code outside
	 * this package obtains the adapter this way.
	 */
	public static ApplicationInstanceProvider createProvider(RichPushComponentFactory pushAnalytics)
	{
		return ApplicationInstanceProvider.ofInstance(new PushAnalyticsDialogFactory(pushAnalytics));
	}

	@Override
	public final ItemDetailsAction create(Context context, DescriptionItem item, int index)
	{
		return pushAnalytics.createFileActionsDialog(context, item, index);
	}
}
