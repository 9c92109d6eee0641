/*
 * Decides whether an action on a description item is permitted. When built with an Activity, it
 * reports the reason for a refusal through that Activity as an ErrorCallback. A null item, DELETE
 * and INFO are always permitted. OPEN and PLAY on a movie, picture or song item with no link found
 * give NOT_TRANSCODED. Otherwise a virus, a pending block, or for SHARE a pending state refuses
 * the action. clearContext drops the context; results are still computed afterwards but no errors
 * are shown.
 */
package com.bridato.syncdrive.android.model.gui.description.dto;

import android.app.Activity;
import android.content.Context;

import com.bridato.syncdrive.android.model.application.ErrorCallback;
import com.minonia.android.util.Logger2;

public final class PermissionController {

    public enum PermissionAction {
        UNKNOWN, DELETE, INFO, OPEN, PLAY, DOWNLOAD, SHARE
    }

    public enum PermissionType {
        NOT_PERMITTED, NOT_TRANSCODED, PERMITTED
    }

    /**
     * True whenever the context is not an Activity or has been cleared. Errors are reported only
     * while it is false.
     */
    protected boolean notActivity = true;

    protected Context context;

    private final Logger2 logger;

    /**
     * @param context when it is an Activity, it is expected to implement ErrorCallback
     */
    public PermissionController(Context context, Logger2 log) {
        this.context = context;
        logger = log;
        notActivity = !(this.context instanceof Activity);
    }

    /**
     * Only an item whose class is exactly executedClass is checked, so subclasses do not match. It
     * returns true, meaning not available, when the item has no link found, and reports the
     * processing error if errors are visible.
     */
    private boolean isTranscodedItemAvailable(DescriptionItem item,
            Class<?> executedClass, boolean isVisible) {
        if (item.getClass().equals(executedClass)) {
            boolean notAvailable;
            if (item.getClass().equals(executedClass)) {
                logger.debug("PermissionController",
                        "match, isTranscodedItemAvailable item= %s, linkFound: %b",
                        item.getFileName(), item.getLinkFound());
                notAvailable = !item.getLinkFound();
            } else {
                logger.debug("PermissionController",
                        "isTranscodedItemAvailable: NOT match, returning true");
                notAvailable = false;
            }
            if (notAvailable) {
                if (isVisible) {
                    ((ErrorCallback) context).onError("err_file_not_found_transcoded_processing");
                }
                return true;
            }
        }

        return false;
    }

    /**
     * For example, OPEN on a MovieDescriptionItem with no link gives NOT_TRANSCODED without
     * checking the virus or pending flags. SHARE on a pending item with no virus and no block
     * gives NOT_PERMITTED. The virus check runs before the block-pending check, so an item with
     * both reports the virus error.
     */
    public final PermissionController.PermissionType getItemPermissions(PermissionAction action, final DescriptionItem item) {
        final boolean isVisible = !notActivity;
        PermissionController.PermissionType type = null;
        if (item == null) {
            type = PermissionController.PermissionType.PERMITTED;
        } else if (PermissionController.PermissionAction.DELETE != action && PermissionController.PermissionAction.INFO != action) {
            Object[] args = new Object[]{ action, item };
            logger.debug("PermissionController", "getItemPermissions(action= %s, item= %s)", args);

            // The three checks short-circuit, and an item has only one exact class, so at most one
            // of them can report an error.
            if ((PermissionController.PermissionAction.OPEN == action || PermissionController.PermissionAction.PLAY == action) &&
                    (isTranscodedItemAvailable(item, MovieDescriptionItem.class, isVisible)
                    || isTranscodedItemAvailable(item, PictureDescriptionItem.class, isVisible)
                            || isTranscodedItemAvailable(item, SongDescriptionItem.class, isVisible))) {
                type = PermissionController.PermissionType.NOT_TRANSCODED;
            } else {
                item.getContentPermission().describe(logger);
                if (item.getVirus()) {
                    if (isVisible) {
                        ((ErrorCallback) context).onError("err_permissions_virus");
                    }
                    type = PermissionController.PermissionType.NOT_PERMITTED;
                } else if (item.getBlockPending()) {
                    if (isVisible) {
                        ((ErrorCallback) context).onError("err_permissions_pending");
                    }
                    type = PermissionController.PermissionType.NOT_PERMITTED;
                } else if (PermissionController.PermissionAction.SHARE == action && item.getPending()) {
                    if (isVisible) {
                        ((ErrorCallback) context).onError("err_permissions_pending");
                    }
                    type = PermissionController.PermissionType.NOT_PERMITTED;
                } else {
                    type = PermissionController.PermissionType.PERMITTED;
                }
            }
        } else {
            type = PermissionController.PermissionType.PERMITTED;
        }
        return type;
    }

    /**
     * After this call, no path shows an error; notActivity is set so the null context is never
     * used.
     */
    public final void clearContext() {
        this.context = null;
        notActivity = true;
    }

}
