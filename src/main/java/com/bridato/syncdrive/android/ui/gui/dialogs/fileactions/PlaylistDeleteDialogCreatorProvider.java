package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import androidx.fragment.app.FragmentActivity;

import com.bridato.syncdrive.android.ui.adapters.FilterSortAdapterHelper;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

/**
 * Adapts FilterSortAdapterHelper to PlaylistDeleteDialogCreator so that a PlaylistDeleteAction is
 * created for each activity on demand.
 */
public final class PlaylistDeleteDialogCreatorProvider implements PlaylistDeleteAction.PlaylistDeleteDialogCreator {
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
}
