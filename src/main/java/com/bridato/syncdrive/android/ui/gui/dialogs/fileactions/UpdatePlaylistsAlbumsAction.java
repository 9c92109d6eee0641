/*
 * Adds items to or removes them from an album or playlist as an ActionInfo. accept reads the
 * request from a Bundle; in remove mode it shows a yes/no confirmation whose listener, an
 * AlbumActionClickListener, reaches copyReposAndUpdate through runAction, while in add mode it
 * calls copyReposAndUpdate at once. That method snapshots the group's current path list into a
 * static table shared by all instances, overwrites the list with the requested paths and runs a
 * sync task reporting to a PlaylistAlbumCallback. restoreReposPath puts a snapshot back and
 * removeStaleCopies discards old ones, both matching keys by collection prefix and start time.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.actions.AcceptAllActionFilter;
import com.bridato.syncdrive.android.model.actions.ActionInfo;
import com.bridato.syncdrive.android.model.actions.ActionListener;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.ResultCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.SongsPlaylistSyncTask;
import com.bridato.syncdrive.android.model.gui.description.dto.GalleryAlbumsDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.GroupDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.SongGroupsQueryDtoImpl;
import com.bridato.syncdrive.android.ui.description.visitor.util.AlbumThumbnailCache;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivity;
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogDetails;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mockable.android.widget.ToastMaker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class UpdatePlaylistsAlbumsAction implements ActionInfo
{
	/**
	 * Snapshots of group path lists, shared by every instance and keyed
	 * itemType_collectionName_groupNumber_startTime; loops over the key set lock the table, since
	 * iterating a Hashtable's key set is not atomic.
	 */
	private static final java.util.Hashtable<String, List<String>> repoPathCopies = new java.util.Hashtable();

	/**
	 * Key of this instance's snapshot; while it is null, restoreReposPath and removeStaleCopies do
	 * nothing.
	 */
	protected String copyKey;
	private final Activity activity;
	private final SongsPlaylistSyncTask.Factory taskFactory;
	private final AlbumThumbnailCache thumbnailCache;
	private List<String> containerReposPath;
	private String adapterType;
	private String collectionName;
	private String groupNumber;
	private List<String> reposPath;
	private int updatedItemCount;
	private String itemType;
	private String updatedItemName;
	private int existingItemCount;
	private boolean refreshAlways;
	/**
	 * Taken once at construction; it ends copyKey and orders this instance's snapshot against
	 * other instances' snapshots for the same collection.
	 */
	private long startTime;
	private Dialog progressDialog;
	private boolean delayedDismissDialog;
	private SongGroupsQueryDtoImpl queryDto;
	private ResultCallback<Map<String, Integer>> resultCallback;
	private ActionListener actionListener;
	private final ToastMaker widget;
	private final DialogFactory dialogFactory;
	private final Logger2 logger;
	private androidx.appcompat.app.AlertDialog alertDialog;
	private Bundle bundle;
	/**
	 * Fixed at construction; it picks the confirmation flow in accept, the verb handed to the sync
	 * task and the success message.
	 */
	private boolean removeMode;
	private DialogInterface.OnClickListener clickListener;
	private List<String> reposPathId;
	private GroupDescriptionItem groupItem;
	private final int count;

	public UpdatePlaylistsAlbumsAction(final Logger2 logger, final ToastMaker widget, final DialogFactory dialogFactory, final SongsPlaylistSyncTask.Factory taskFactory, final AlbumThumbnailCache thumbnailCache, @NonNull final Activity activity, @Nullable final GroupDescriptionItem groupItem, final boolean removeMode) {
		this.startTime = System.currentTimeMillis();
		this.count = 10;
		this.logger = logger;
		this.widget = widget;
		this.dialogFactory = dialogFactory;
		this.taskFactory = taskFactory;
		this.activity = activity;
		this.thumbnailCache = thumbnailCache;
		this.groupItem = groupItem;
		this.removeMode = removeMode;
		this.resultCallback = new PlaylistAlbumCallback(this, 1);
	}

	/**
	 * These static accessors expose private state to the package's listener and callback classes;
	 * runAction is how the confirmation listener starts the update.
	 */
	static boolean isDelayedDismissDialog(final UpdatePlaylistsAlbumsAction action) {
		return action.delayedDismissDialog;
	}

	static DialogFactory getDialogFactory(final UpdatePlaylistsAlbumsAction action) {
		return action.dialogFactory;
	}

	static ActionListener getActionListener(final UpdatePlaylistsAlbumsAction action) {
		return action.actionListener;
	}

	static boolean isRemoveMode(final UpdatePlaylistsAlbumsAction action) {
		return action.removeMode;
	}

	static Logger2 getLogger(final UpdatePlaylistsAlbumsAction action) {
		return action.logger;
	}

	static Activity getActivity(final UpdatePlaylistsAlbumsAction action) {
		return action.activity;
	}

	static Dialog getProgressDialog(final UpdatePlaylistsAlbumsAction action) {
		return action.progressDialog;
	}

	static CloudAppListQueryDto getQueryDto(final UpdatePlaylistsAlbumsAction action) {
		return action.queryDto;
	}

	static ToastMaker getWidget(final UpdatePlaylistsAlbumsAction action) {
		return action.widget;
	}

	static void setExistingItemCount(final UpdatePlaylistsAlbumsAction action, final int existingItemCount) {
		action.existingItemCount = existingItemCount;
	}

	static void runAction(final UpdatePlaylistsAlbumsAction action, final String s) {
		action.copyReposAndUpdate(s);
	}

	/**
	 * The prefix uses quantity n with arguments n2 and n, the postfix quantity n3 with n3 and s,
	 * and both go with a space to android.support.v4.media.a.D. For 5 updated and 2 existing items
	 * the call is (5, 3, 2, name).
	 */
	private String buildSucceedMessage(final int n, final int n2, final int n3, final String s) {
		final Resources resources = this.activity.getResources();
		return android.support.v4.media.a.D(resources.getQuantityString(R.plurals.add_multiple_to_album_playlist_with_existing_succeed_prefix, n, new Object[] { n2, n }), " ", resources.getQuantityString(R.plurals.add_multiple_to_album_playlist_with_existing_succeed_postfix, n3, new Object[] { n3, s }));
	}

	/**
	 * Does nothing until accept has set reposPath. The snapshot is stored before the group's list
	 * is overwritten, since afterwards it would hold only the new paths and leave nothing older to
	 * restore. Without a group or a group path list the snapshot is skipped and copyKey stays
	 * null.
	 */
	private void copyReposAndUpdate(final String s) {
		if (this.reposPath != null) {
			final GroupDescriptionItem groupItem = this.groupItem;
			if (groupItem != null) {
				final List reposPath = groupItem.getReposPath();
				if (reposPath != null) {
					// Keep a copy of the current paths, keyed by type, collection, group and start time, so they can be restored
					this.copyKey = this.itemType + "_" + this.collectionName + "_" + this.groupNumber + "_" + this.startTime;
					this.logger.debug("UpdatePlaylistsAlbumsAction", "makeACopy, key: %s, repos.size: %d", new Object[] { this.copyKey, reposPath.size() });
					synchronized (UpdatePlaylistsAlbumsAction.repoPathCopies) {
						UpdatePlaylistsAlbumsAction.repoPathCopies.put(this.copyKey, new ArrayList(reposPath));
					}
					// The group's list is locked while cleared and refilled, so code locking the
					// same list never sees it half replaced; the requested paths are copied in
					// rather than the list being swapped.
					synchronized (reposPath) {
						reposPath.clear();
						if (this.reposPath != null) {
							Collections.addAll(reposPath, this.reposPath.toArray(new String[0]));
						}
					}
					this.logger.debug("UpdatePlaylistsAlbumsAction", "repos.size: %d, repos: %s", reposPath.size(), new androidx.paging.f(reposPath));
				}
			}
			try {
				// Without a progress dialog no task starts and no error is reported.
				if (this.progressDialog != null) {
					this.progressDialog.show();
					final SongsPlaylistSyncTask.Factory taskFactory = this.taskFactory;
					final String adapterType = this.adapterType;
					final String collectionName = this.collectionName;
					final String groupNumber = this.groupNumber;
					final String itemType = this.itemType;
					final List<String> reposPath2 = this.reposPath;
					final List<String> reposPathId = this.reposPathId;
					final List<String> containerReposPath = this.containerReposPath;
					final SongGroupsQueryDtoImpl queryDto = this.queryDto;
					final GroupDescriptionItem groupItem2 = this.groupItem;
					final Map<String, String> emptyMap;
					// Only a gallery album group with a non-empty client attribute map passes that
					// map to the task; every other group, including null, sends an empty map.
					if (groupItem2 instanceof GalleryAlbumsDescriptionItem) {
						final GalleryAlbumsDescriptionItem galleryAlbumsDescriptionItem = (GalleryAlbumsDescriptionItem)groupItem2;
						if (galleryAlbumsDescriptionItem.getClientAttributes() != null && !galleryAlbumsDescriptionItem.getClientAttributes().isEmpty()) {
							emptyMap = galleryAlbumsDescriptionItem.getClientAttributes();
						} else {
							emptyMap = Collections.emptyMap();
						}
					} else {
						emptyMap = Collections.emptyMap();
					}
					// A null group, as when creating a new collection, carries no category.
					final HashMap<String, String> hashMap = new HashMap<String, String>();
					if (groupItem2 != null && groupItem2.getCollectionCategory() == 2) {
						hashMap.put("Category", "StoryAlbum");
					}
					// The task receives the verb, the fields read by accept, the query from
					// initWithFragment and both maps, and reports to resultCallback.
					taskFactory.createTask(s, adapterType, collectionName, groupNumber, itemType, reposPath2, reposPathId, containerReposPath, queryDto, emptyMap, hashMap, this.resultCallback).execute();
				}
			}
			catch (final Exception ex) {
				this.logger.error("UpdatePlaylistsAlbumsAction", "Exc: %s", new Object[] { ex });
				if (this.progressDialog != null) {
					this.progressDialog.dismiss();
				}
				this.showError(ex);
				// A file-not-found ModelException is skipped here because showError already
				// reports it to the listener, so it is never reported twice.
				if (this.actionListener != null && !(ex instanceof ModelException && "err_filenotfound".equals(((ModelException)ex).getCode()))) {
					this.actionListener.actionError(new AcceptAllActionFilter());
				}
			}
		}
	}

	@Override
	public final int getActionType() {
		return this.count;
	}

	@Override
	public final Bundle getResultBundle() {
		return this.bundle;
	}

	/**
	 * Stores the bundle and listener, copies the request fields, branches on removeMode and always
	 * returns true. getStringArray yields null for a missing key and Arrays.asList then throws, so
	 * all three path arrays are required; missing counts default to 0.
	 */
	@Override
	public final boolean accept(final Bundle bundle, final ActionListener actionListener) {
		this.bundle = bundle;
		this.delayedDismissDialog = bundle.getBoolean("delayed_dismiss_dialog");
		this.reposPath = Arrays.asList(bundle.getStringArray("repos_path"));
		this.containerReposPath = Arrays.asList(bundle.getStringArray("container_repos_path"));
		this.reposPathId = Arrays.asList(bundle.getStringArray("repos_path_id"));
		this.collectionName = bundle.getString("collection_name");
		this.groupNumber = bundle.getString("group_number");
		this.itemType = bundle.getString("item_type");
		this.updatedItemName = bundle.getString("updated_item_name");
		this.updatedItemCount = bundle.getInt("updated_item_count", 0);
		this.existingItemCount = bundle.getInt("existing_item_count", 0);
		this.refreshAlways = bundle.getBoolean("refresh_always", false);
		this.adapterType = bundle.getString("adapter_type");
		this.actionListener = actionListener;
		final boolean removeMode = this.removeMode;
		final DialogFactory dialogFactory = this.dialogFactory;
		final Activity activity = this.activity;
		// Remove mode needs a non-null groupItem, whose type picks album or playlist wording. Only
		// the confirmation is shown here; the progress dialog is merely created, and the update
		// starts from the confirmation's listener.
		if (removeMode) {
			this.clickListener = new AlbumActionClickListener(this);
			int n;
			// n is 1 for picture and gallery albums, selecting the album strings, and 0 otherwise,
			// selecting the playlist strings.
			if (GroupDescriptionItem.GroupDescriptionItemType.PICTURE_ALBUM == this.groupItem.getGroupDescriptionItemType()
					|| GroupDescriptionItem.GroupDescriptionItemType.GALLERY_ALBUM == this.groupItem.getGroupDescriptionItemType()) {
				n = 1;
			}
			else {
				n = 0;
			}
			final String collectionName = this.collectionName;
			String quantityString;
			// An updatedItemCount of 0 is asked for as quantity 1, so the zero plural form is
			// never chosen; a count of 3 selects the form for 3.
			if (this.updatedItemCount == 0) {
				final Resources resources = this.activity.getResources();
				int n3;
				if (n != 0) {
					n3 = R.plurals.file_action_delete_from_album_details;
				}
				else {
					n3 = R.plurals.file_action_delete_from_playlist_details;
				}
				quantityString = resources.getQuantityString(n3, 1, new Object[] { collectionName });
			}
			else {
				final Resources resources2 = this.activity.getResources();
				int n5;
				if (n != 0) {
					n5 = R.plurals.file_action_delete_from_album_details;
				}
				else {
					n5 = R.plurals.file_action_delete_from_playlist_details;
				}
				quantityString = resources2.getQuantityString(n5, this.updatedItemCount, new Object[] { collectionName });
			}
			Activity activity2 = this.activity;
			String s;
			if (n != 0) {
				s = activity2.getString(R.string.delete_from_album);
			}
			else {
				s = activity2.getString(R.string.delete_from_playlist);
			}
			this.alertDialog = dialogFactory.createAlertDialogFromDetails(new DialogDetails(activity2, s, quantityString, activity.getString(R.string.no), null, activity.getString(R.string.yes), this.clickListener));
			this.alertDialog.setOwnerActivity(activity);
			this.progressDialog = dialogFactory.createProgressDialog(activity, true, activity.getString(R.string.file_action_removing), null);
			this.alertDialog.show();
		}
		else {
			String s2;
			// A null or empty groupNumber means a new collection is being made, which selects the
			// creating text over the adding text.
			if (TextUtils.isEmpty(this.groupNumber)) {
				s2 = activity.getString(R.string.albums_action_creating);
			}
			else {
				s2 = activity.getString(R.string.albums_action_adding);
			}
			this.progressDialog = dialogFactory.createProgressDialog(activity, true, s2, null);
			String s3;
			if (removeMode) {
				s3 = "remove";
			}
			else {
				s3 = "add";
			}
			this.copyReposAndUpdate(s3);
		}
		return true;
	}

	public final boolean isRemoveOrRefreshAlways() {
		return this.removeMode || this.refreshAlways;
	}

	/**
	 * Picks the message in this order: remove mode, a new collection, a single named item, then a
	 * count. A named item with any existing count gives buildSucceedMessage(1, 0, 1, name); 5
	 * items with 2 existing give (5, 3, 2, name), and 5 with none the plain plural for 5.
	 */
	protected final String getSuccessMessage() {
		final String collectionName = this.collectionName;
		if (this.removeMode) {
			return this.activity.getString(R.string.file_action_removed);
		}
		if (TextUtils.isEmpty(this.groupNumber)) {
			return this.activity.getString(R.string.create_album_playlist_succeed, new Object[] { collectionName });
		}
		if (!TextUtils.isEmpty(this.updatedItemName)) {
			if (this.existingItemCount == 0) {
				return this.activity.getString(R.string.add_to_album_playlist_succeed, new Object[] { this.updatedItemName, collectionName });
			}
			return this.buildSucceedMessage(1, 0, 1, collectionName);
		}
		else {
			final int existingItemCount = this.existingItemCount;
			if (existingItemCount == 0) {
				return this.activity.getResources().getQuantityString(R.plurals.add_multiple_to_album_playlist_succeed, this.updatedItemCount, new Object[] { this.updatedItemCount, collectionName });
			}
			final int updatedItemCount = this.updatedItemCount;
			return this.buildSucceedMessage(updatedItemCount, updatedItemCount - existingItemCount, existingItemCount, collectionName);
		}
	}

	public final boolean isRemoving() {
		return this.removeMode;
	}

	/**
	 * The query is stored before accept because add mode calls copyReposAndUpdate at once, which
	 * hands queryDto to the task; the fragment serves as the action listener.
	 */
	public final void initWithFragment(final Bundle bundle, final SongGroupsQueryDtoImpl queryDto, final AbstractDataFragment abstractDataFragment) {
		this.queryDto = queryDto;
		this.accept(bundle, abstractDataFragment);
	}

	/**
	 * Removes this collection's snapshots whose start time is not after this instance's, its own
	 * included, and keeps those of later instances. With copyKey song_Mix_7_1000, keys
	 * song_Mix_7_900 and song_Mix_7_1000 are removed and song_Mix_7_1200 stays.
	 */
	protected final void removeStaleCopies() {
		if (this.copyKey != null) {
			final String copyKey = this.copyKey;
			// Drops the trailing startTime (95 is '_'), keeping the separator in the collection prefix.
			final String substring = copyKey.substring(0, copyKey.lastIndexOf(95) + 1);
			synchronized (UpdatePlaylistsAlbumsAction.repoPathCopies) {
				final Iterator<String> iterator = UpdatePlaylistsAlbumsAction.repoPathCopies.keySet().iterator();
				while (iterator.hasNext()) {
					final String next = iterator.next();
					if (next.startsWith(substring) && this.startTime >= Long.parseLong(next.substring(next.lastIndexOf(95) + 1))) {
						iterator.remove();
					}
				}
			}
			this.logger.debug("UpdatePlaylistsAlbumsAction", "after remove, mCopyOfRepoPaths.size: %d", UpdatePlaylistsAlbumsAction.repoPathCopies.size());
		}
	}

	/**
	 * Affects only gallery album groups: it clears the item's media image and evicts its uid from
	 * the thumbnail cache; any other group is left as is.
	 */
	final void removeThumbnailFromCache() {
		final GroupDescriptionItem groupItem = this.groupItem;
		if (groupItem instanceof GalleryAlbumsDescriptionItem) {
			this.logger.debug("UpdatePlaylistsAlbumsAction", "removeThumbnailFromCache, uid: %s", new Object[] { groupItem.getGroupUID() });
			((GalleryAlbumsDescriptionItem)groupItem).mediaImage = null;
			this.thumbnailCache.removeUidFromCache(groupItem.getGroupUID());
		}
	}

	/**
	 * Does nothing unless a snapshot key exists and the group still has a path list.
	 */
	protected final void restoreReposPath() {
		final GroupDescriptionItem groupItem = this.groupItem;
		if (groupItem != null) {
			final List reposPath = groupItem.getReposPath();
			if (reposPath != null && this.copyKey != null) {
				final String copyKey = this.copyKey;
				final String substring = copyKey.substring(0, copyKey.lastIndexOf(95) + 1);
				// Restore the oldest copy only when no newer action has stored one for this collection
				boolean b = true;
				final String string;
				synchronized (UpdatePlaylistsAlbumsAction.repoPathCopies) {
					final Iterator<String> iterator = UpdatePlaylistsAlbumsAction.repoPathCopies.keySet().iterator();
					// n tracks the oldest matching start time, beginning at this instance's own.
					// With snapshots at 900 and 1000 and startTime 1000, n ends at 900 and the
					// list is refilled from prefix plus 900; a snapshot at 1200 aborts the
					// restore.
					long n = this.startTime;
					while (iterator.hasNext()) {
						final String next = iterator.next();
						if (!next.startsWith(substring)) {
							continue;
						}
						final long long1 = Long.parseLong(next.substring(next.lastIndexOf(95) + 1));
						if (this.startTime < long1) {
							this.logger.debug("UpdatePlaylistsAlbumsAction", "new key, ignore, currentKey: %s, newKey: %s", this.copyKey, next);
							b = false;
							break;
						}
						if (n > long1) {
							n = long1;
						}
					}
					// If no older snapshot matched, n is still startTime and this key equals
					// copyKey.
					string = substring + n;
				}
				if (b) {
					this.logger.debug("UpdatePlaylistsAlbumsAction", "restore, key: %s", string);
					synchronized (reposPath) {
						reposPath.clear();
						// If that snapshot is gone, the list stays empty after the clear.
						final List<String> list = UpdatePlaylistsAlbumsAction.repoPathCopies.get(string);
						if (list != null) {
							reposPath.addAll(list);
						}
						this.logger.debug("UpdatePlaylistsAlbumsAction", "restore, repos.size: %d, repos: %s", reposPath.size(), new androidx.paging.f(reposPath));
					}
					this.removeStaleCopies();
				}
			}
		}
	}

	/**
	 * Starts WarningActivity with a dialog bundle: a file-not-found ModelException gets the
	 * file-not-found texts and also sends actionError to a listener if one is set; any other
	 * exception gets the delete-failure texts and no listener call.
	 */
	protected final void showError(final Exception ex) {
		if (ex instanceof ModelException && "err_filenotfound".equals(((ModelException)ex).getCode())) {
			final Bundle f = unnamed.CollectionUtils.createDialogBundle(R.string.error_dialog_title, R.string.error_file_not_found, "TITLE", "HEAD");
			f.putInt("BODY", R.string.error_file_not_found_details);
			f.putBoolean("SEND_TO_LOCALYTICS", true);
			final Intent intent = new Intent(this.activity, WarningActivity.class);
			intent.putExtras(f);
			this.activity.startActivity(intent);
			if (this.actionListener != null) {
				this.actionListener.actionError(new AcceptAllActionFilter());
			}
		}
		else {
			final Bundle f2 = unnamed.CollectionUtils.createDialogBundle(R.string.warning_delete_fail_title, R.string.warning_delete_fail_head, "TITLE", "HEAD");
			f2.putInt("BODY", R.string.warning_delete_fail_body);
			f2.putBoolean("SEND_TO_LOCALYTICS", true);
			final Intent intent2 = new Intent(this.activity, WarningActivity.class);
			intent2.putExtras(f2);
			this.activity.startActivity(intent2);
		}
	}

	public interface Factory {
        UpdatePlaylistsAlbumsAction create(@NonNull final Activity activity, @Nullable final GroupDescriptionItem groupItem, final boolean removeMode);
    }
}
