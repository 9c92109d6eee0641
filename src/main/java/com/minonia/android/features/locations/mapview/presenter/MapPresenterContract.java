package com.minonia.android.features.locations.mapview.presenter;

import com.minonia.android.features.locations.data.LocationGroupItem;
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem;
import com.minonia.mobilecomponents.android.common.ux.customViews.DecoratedRecyclingImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Contract for the presenter of the locations map view.
 */
public interface MapPresenterContract {

	/**
	 * Returns the loading state.
	 * 
	 * @return true while loading
	 */
	public boolean isLoading();

	/**
	 * Removes the given item.
	 * 
	 * @param item
	 *            {@link LocationGroupItem}
	 */
	public void removeItem(LocationGroupItem item);

	/**
	 * Clear data items and set new content
	 * 
	 * @param items
	 *            list of {@link LocationGroupItem}
	 */
	public void setItems(List<LocationGroupItem> items);

	/**
	 * Loads thumbnails for particular item into image view.
	 * 
	 * @param imageView
	 *            - target image view for bitmap
	 * @param item
	 *            {@link FolderItem}
	 */
	public void bindThumbnail(DecoratedRecyclingImageView imageView,
			FolderItem item);

	/**
	 * Returns whether the given item is selected.
	 * 
	 * @param item
	 *            {@link FolderItem}
	 */
	public boolean isSelected(FolderItem item);

	/**
	 * Return list of selected items
	 * 
	 * @return list of selected items
	 */
	public ArrayList getSelectedItems();

	/**
	 * Selects the item at the given position.
	 * 
	 * @param position
	 *            position of the item
	 */
	public void selectPosition(int position);

	/**
	 * Returns the items currently held by the presenter, as set through setItems and changed by
	 * removeItem and replaceItem.
	 */
	public List<LocationGroupItem> getItems();

	/**
	 * Replaces the item at the given position.
	 * 
	 * @param at
	 *            at which position it will be replaced.
	 * @param item
	 *            to replace with.
	 */
	public void replaceItem(int at, LocationGroupItem item);
}
