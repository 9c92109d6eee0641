/*
 * Adapts UpdatePlaylistsAlbumsActionFactory to UpdatePlaylistsAlbumsAction.Factory by forwarding
 * create unchanged; createProvider passes a new adapter to ApplicationInstanceProvider.ofInstance,
 * the way in from outside the package since the constructor is package-private.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.app.Activity;

import com.bridato.syncdrive.android.model.gui.description.dto.GroupDescriptionItem;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

public final class UpdatePlaylistsAlbumsActionFactoryProvider implements UpdatePlaylistsAlbumsAction.Factory
{
	private final UpdatePlaylistsAlbumsActionFactory factory;

	UpdatePlaylistsAlbumsActionFactoryProvider(UpdatePlaylistsAlbumsActionFactory factory)
	{
		this.factory = factory;
	}

	public static ApplicationInstanceProvider createProvider(UpdatePlaylistsAlbumsActionFactory factory)
	{
		return ApplicationInstanceProvider.ofInstance(new UpdatePlaylistsAlbumsActionFactoryProvider(factory));
	}

	@Override
	public final UpdatePlaylistsAlbumsAction create(Activity activity, GroupDescriptionItem item, boolean removeMode)
	{
		return factory.create(activity, item, removeMode);
	}
}
