/*
 * Builds UpdatePlaylistsAlbumsAction instances: each create call asks every provider for its
 * object and pairs those with the caller's activity, group and mode. Two providers are not typed
 * as their products, so create casts the sync task factory and the thumbnail cache from them and
 * throws ClassCastException if either supplies another type.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.app.Activity;

import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.SongsPlaylistSyncTask;
import com.bridato.syncdrive.android.model.gui.description.dto.GroupDescriptionItem;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.description.visitor.util.AlbumThumbnailCache;
import com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionVisitorFactory;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mockable.android.widget.ToastMaker;

import javax.inject.Provider;

public final class UpdatePlaylistsAlbumsActionFactory
{
	private final Provider<Logger2> loggerProvider;
	private final Provider<ToastMaker> widgetProvider;
	private final Provider<DialogFactory> dialogFactoryProvider;
	/**
	 * Must supply a SongsPlaylistSyncTask.Factory; create casts its result.
	 */
	private final ApplicationInstanceProvider factoryProvider;
	private final Provider<ActivityLayoutAndDialogHelper> activityProvider;
	/**
	 * Must supply an AlbumThumbnailCache; create casts its result.
	 */
	private final DescriptionVisitorFactory visitorUtilProvider;

	public UpdatePlaylistsAlbumsActionFactory(final Provider<Logger2> loggerProvider, final Provider<ToastMaker> widgetProvider, final Provider<DialogFactory> dialogFactoryProvider, final ApplicationInstanceProvider factoryProvider, final Provider<ActivityLayoutAndDialogHelper> activityProvider, final DescriptionVisitorFactory visitorUtilProvider) {
		this.loggerProvider = loggerProvider;
		this.widgetProvider = widgetProvider;
		this.dialogFactoryProvider = dialogFactoryProvider;
		this.factoryProvider = factoryProvider;
		this.activityProvider = activityProvider;
		this.visitorUtilProvider = visitorUtilProvider;
	}

	/**
	 * groupDescriptionItem may be null here, but an action built in remove mode dereferences its
	 * group once accept runs. Nothing is cached, so each action gets whatever the providers return
	 * at that call.
	 */
	public final UpdatePlaylistsAlbumsAction create(final Activity activity, final GroupDescriptionItem groupDescriptionItem, final boolean removeMode) {
		final Logger2 logger = this.loggerProvider.get();
		final ToastMaker widget = this.widgetProvider.get();
		final DialogFactory dialogFactory = this.dialogFactoryProvider.get();
		final SongsPlaylistSyncTask.Factory taskFactory = (SongsPlaylistSyncTask.Factory)this.factoryProvider.get();
		final ActivityLayoutAndDialogHelper helper = this.activityProvider.get();
		final AlbumThumbnailCache thumbnailCache = (AlbumThumbnailCache)this.visitorUtilProvider.get();
		return new UpdatePlaylistsAlbumsAction(logger, widget, dialogFactory, taskFactory, thumbnailCache, activity, groupDescriptionItem, removeMode);
	}
}
