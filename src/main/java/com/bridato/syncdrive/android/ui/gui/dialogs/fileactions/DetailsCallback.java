/*
 * Receives the outcome of a details request for an ItemDetailsAction. Every outcome first
 * dismisses the action's progress dialog. Success then updates the action's item and reports it,
 * and an error goes to the action's error handling. The static helpers reach the action's private
 * state through its package-level accessors.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.TaskBoundCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.minonia.android.features.details.model.DetailItem;

final class DetailsCallback extends TaskBoundCallback<DetailItem> {

	final ItemDetailsAction owner;

	DetailsCallback(ItemDetailsAction owner) {
		this.owner = owner;
	}

	@Override
	public boolean handleError(Exception ex) {
		showDialog(owner);
		handleError(owner, ex);
		return false;
	}

	@Override
	public void cancel() {
		super.cancel();
		showDialog(owner);
	}

	@Override
	public void onSuccess(DetailItem item) {
		showDialog(owner);
		// Without a listener the fetched data is dropped and the item is left unchanged.
		if (getListener(owner) != null) {
			DescriptionItem description = item.getItem();
			// Only the transcoded path and the link flag are copied into the action's own item,
			// and that item, not the fetched one, is what gets reported.
			getItem(owner).setTranscodedPath(description.getTranscodedPath());
			getItem(owner).setLinkFound(description.getLinkFound());
			getListener(owner).actionPerformed(new ItemDetailsAction.DetailsResult(getType(owner),
					getItem(owner)));
		}
	}

	private static void showDialog(ItemDetailsAction action) {
		ItemDetailsAction.showDialog(action);
	}

	private static void handleError(ItemDetailsAction action, Exception ex) {
		ItemDetailsAction.handleError(action, ex);
	}

	private static com.bridato.syncdrive.android.model.actions.ActionListener getListener(ItemDetailsAction action) {
		return ItemDetailsAction.getListener(action);
	}

	private static DescriptionItem getItem(ItemDetailsAction action) {
		return ItemDetailsAction.getItem(action);
	}

	private static int getType(ItemDetailsAction action) {
		return ItemDetailsAction.getType(action);
	}

}
