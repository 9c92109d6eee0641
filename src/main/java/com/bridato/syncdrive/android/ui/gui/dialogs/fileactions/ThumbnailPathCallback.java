/*
 * Handles the result of a delete that yields a Path: in both success methods the path's thumbnail
 * URL, when present, is evicted from the action's album thumbnail cache before onDeleteSuccess is
 * called, and errors go to handleDeleteError.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.os.Bundle;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.PathCallback;
import com.bridato.syncdrive.android.ui.description.visitor.util.AlbumThumbnailCache;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;

final class ThumbnailPathCallback extends PathCallback
{
	final DeleteFileAction fileActions;

	ThumbnailPathCallback(DeleteFileAction fileActions)
	{
		this.fileActions = fileActions;
	}

	@Override
	public final void onSuccess(Path result)
	{
		DeleteFileAction deleteAction = this.fileActions;
		// A null Path, or one without a thumbnail URL, skips the eviction but still reports
		// success.
		if (result != null && result.getThumbnailUrl() != null)
		{
			AlbumThumbnailCache thumbnailCache = DeleteFileAction.getThumbnailCache(deleteAction);
			String thumbnailUrl = result.getThumbnailUrl();
			thumbnailCache.removeUrlFromCache(thumbnailUrl);
		}
		DeleteFileAction.onDeleteSuccess(deleteAction);
	}

	@Override
	public final void onResult(Path item, Bundle oldBundle)
	{
		DeleteFileAction deleteAction = this.fileActions;
		// Unlike onSuccess, this variant first restores song item hash codes from the old bundle.
		deleteAction.restoreSongItemsHashcodes(oldBundle);
		if (item != null && item.getThumbnailUrl() != null)
		{
			AlbumThumbnailCache thumbnailCache = DeleteFileAction.getThumbnailCache(deleteAction);
			String thumbnailUrl = item.getThumbnailUrl();
			thumbnailCache.removeUrlFromCache(thumbnailUrl);
		}
		DeleteFileAction.onDeleteSuccess(deleteAction);
	}

	@Override
	public final boolean handleError(Exception e)
	{
		DeleteFileAction.handleDeleteError(fileActions, e);
		return false;
	}
}
