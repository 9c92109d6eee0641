package com.bridato.syncdrive.android.ui.gui.fragments;

import com.bridato.syncdrive.android.model.actions.ActionFilter;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;

import java.util.List;

/**
 * What a data view answers to the file actions run on its items and to the screens that host it:
 * the action's outcome, reloads, the story items it shows and the slide show over them.
 */
public interface DataViewCallbacks {

    /** The group the view shows was changed; its query is run again. */
    void onRefreshGroupQuery();

    /** Runs an action's follow-up step; true when the view handled it. */
    boolean handleActionSecondary(ActionFilter actionItem);

    /** An action on the view's items has ended, successfully or not. */
    void onActionFinished();

    /** An action was performed on the view's items; true when the view handled its result. */
    boolean handleActionPerformed(ActionFilter actionItem);

    /** The action changed the items so that the view must load them again. */
    void handleActionReload(ActionFilter actionItem);

    /** A new album was created from the view; true when the view handled it. */
    boolean handleNewAlbumAction();

    /** The action succeeded. */
    void handleActionSuccess(ActionFilter actionItem);

    /** All story items the view shows. */
    List<DescriptionItem> getAllStoryItems();

    /** Starts a slide show over the view's items. */
    void startSlideShow();

    /** Drops the loaded items so that the next load starts afresh. */
    void resetData();
}
