package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.bridato.syncdrive.android.model.actions.ActionInfo;
import com.bridato.syncdrive.android.ui.adapters.FilterSortAdapterHelper;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

/**
 * Adapts FilterSortAdapterHelper to PlaylistDeleteDialogCreator so that a PlaylistDeleteAction is
 * created for each activity on demand. It is also a data view's FileActionsDialogHelper: both of
 * the view's file action dialogs delete playlists or albums (the callers hand them the
 * "collection_names" and "list item count" a PlaylistDeleteAction reads).
 */
public final class PlaylistDeleteDialogCreatorProvider implements PlaylistDeleteAction.PlaylistDeleteDialogCreator, FileActionsDialogHelper {
    private final FilterSortAdapterHelper factory;

    PlaylistDeleteDialogCreatorProvider(FilterSortAdapterHelper factory2) {
        this.factory = factory2;
    }

    /**
     * Wraps one adapter instance so that the same creator is handed out each time it is injected.
     */
    public static ApplicationInstanceProvider createProvider(FilterSortAdapterHelper factory2) {
        return ApplicationInstanceProvider.ofInstance(new PlaylistDeleteDialogCreatorProvider(factory2));
    }

    @Override // com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.PlaylistDeleteAction.PlaylistDeleteDialogCreator
    public PlaylistDeleteAction create(FragmentActivity activityInstance) {
        return this.factory.createFileActionsDialog(activityInstance);
    }

    @Override // com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FileActionsDialogHelper
    public ActionInfo createDialog(Activity activity) {
        return create((FragmentActivity) activity);
    }

    @Override // com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FileActionsDialogHelper
    public ActionInfo create(Activity activity) {
        return create((FragmentActivity) activity);
    }
}
