/*
 * Screens a selection in three stages before handing it to CollageLauncher. Too many items stops
 * with a dialog, and no editable pictures stops with another dialog. If any item is unsupported, a
 * warning dialog appears whose continue button goes on with the editable pictures only. Dialogs
 * are posted to the activity's UI thread as the Runnable task classes, which reach the private
 * dialog factory through getDialogFactory. Editor results return through onActivityResult to the
 * launcher.
 */
package com.minonia.android.features.collages;

import android.app.Activity;
import android.content.Intent;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.DocumentDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.MovieDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.PictureDescriptionItem;
import com.minonia.android.image.editor.api.ImageEditorCallback;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Checks the selected items against the collage conditions before a collage is created.
 */
public final class CollageSelector {

    private static final String TAG = "e";

    private final Logger2 logger;
    private final DialogFactory dialogFactory;
    private final AppConfig configuration;
    private final CollageLauncher launcher;
    private final ImageEditorCallback imageEditor;

    public CollageSelector(Logger2 aLogger, DialogFactory aDialogFactory, AppConfig aConfiguration, CollageLauncher aLauncher, ImageEditorCallback astImageEditor) {
        this.logger = aLogger;
        this.dialogFactory = aDialogFactory;
        this.configuration = aConfiguration;
        this.launcher = aLauncher;
        this.imageEditor = astImageEditor;
    }

    /**
     * Static and package-private so the dialog task classes can read the private factory.
     */
    static DialogFactory getDialogFactory(CollageSelector collageSelector) {
        return collageSelector.dialogFactory;
    }

    /**
     * This will create a photo collage with valid items, provided these conditions are met.
     * If more items are selected than the configured maximum, it will fail with a dialog. If the items are not
     * all supported photos, it will warn and continue with the supported photos.
     */
    public void validateAndCreate(Activity activity, List<DescriptionItem> selectedItems, Map<String, String> attributes) {
        // The limit is inclusive and counts every selected item, videos and documents too: with a
        // maximum of 10, 10 items pass and 11 stop.
        if(selectedItems.size() > configuration.getCollageMaxPhotos2()) {
            logger.debug(TAG, "showErrorDialogForSelectedItems",new Object[0]);
            // With no activity no dialog is shown, but the method still returns without creating a
            // collage.
            if(activity != null){
                String title = activity.getString(R.string.collage_warning_title_max_items_selected);
                String body = activity.getString(R.string.collage_warning_body_max_items_selected, configuration.getCollageMaxPhotos2());
                String okButton = activity.getString(R.string.ok);

                logger.debug(TAG, "showFatalErrorDialog", new Object[0]);
                // runOnUiThread runs the task at once when already on the UI thread and otherwise
                // posts it to that thread.
                activity.runOnUiThread(new MaxItemsDialogTask(this, activity, title, body, okButton));
            }
            return;
        }

        // Receives only pictures whose extension the image editor accepts, in selection order.
        ArrayList collageItemsList = new ArrayList();
        // Counts movies; documents and uneditable pictures are counted by the next two counters.
        int unsupportFileCount = 0; // CHECKSTYLE IGNORE THIS LINE
        int unsupportFileCountExt = 0; // CHECKSTYLE IGNORE THIS LINE
        int unsupportPhotoCount = 0; // CHECKSTYLE IGNORE THIS LINE

        // An item of any other type adds to no counter and is dropped without a warning.
        for (DescriptionItem descriptionItem: selectedItems) {
            if (descriptionItem instanceof PictureDescriptionItem) {
                final String itemExtension = descriptionItem.getExtension();
                if (imageEditor.canEdit(itemExtension)) {
                    collageItemsList.add(descriptionItem);
                } else {
                    unsupportPhotoCount++;
                }
            } else if (descriptionItem instanceof MovieDescriptionItem) {
                unsupportFileCount++;
            } else if (descriptionItem instanceof DocumentDescriptionItem) {
                unsupportFileCountExt++;
            }
        }
        // Reached for example when every item is a video; the second string is the dialog's okay
        // text.
        if(collageItemsList.size() == 0) {
            String title = activity.getString(R.string.warning_create_collage_multiple_unsupported_file_head);
            String message = activity.getString(R.string.okay);
            logger.debug(TAG, "showNotSupportedFileErrorDialog", new Object[0]);
            activity.runOnUiThread(new NotSupportedFileDialogTask(this, activity, title, message));
            return;
        }

        // The branches go from most to least specific: all three kinds, then the pairs, then
        // single kinds. For 5 items with 2 editable pictures, 1 video and 2 documents, the fourth
        // branch matches with arguments 5, 1 and 2.
        if ((unsupportFileCountExt > 0) && (unsupportFileCount > 0) && (unsupportPhotoCount > 0)) {
            String message = activity.getString(R.string.collage_document_videos_some_item_unsupported,
                selectedItems.size(), unsupportFileCountExt, unsupportFileCount, unsupportPhotoCount);
            showWarningDialog(activity, message, collageItemsList, attributes);
        } else if ((unsupportFileCount > 0) && (unsupportPhotoCount > 0)) {
            String message = activity.getString(R.string.collage_some_items_unsupported, selectedItems.size(),
                unsupportFileCount, unsupportPhotoCount);
            showWarningDialog(activity, message, collageItemsList, attributes);
        } else if((unsupportFileCountExt > 0) && (unsupportPhotoCount > 0)){
            String message = activity.getString(R.string.collage_document_some_item_unsupported,
                selectedItems.size(), unsupportFileCountExt, unsupportPhotoCount);
            showWarningDialog(activity, message, collageItemsList, attributes);
        } else if ((unsupportFileCount > 0) && (unsupportFileCountExt > 0)) {
            String message = activity.getString(R.string.collage_videos_document_unsupported, selectedItems.size(),
                unsupportFileCount, unsupportFileCountExt);
            showWarningDialog(activity, message, collageItemsList, attributes);
        } else if (unsupportFileCount > 0) {
            String message = activity.getString(R.string.collage_videos_unsupported, selectedItems.size(),
                unsupportFileCount);
            showWarningDialog(activity, message, collageItemsList, attributes);
        } else if (unsupportFileCountExt > 0) {
            String message = activity.getString(R.string.collage_document_unsupported, selectedItems.size(),
                unsupportFileCountExt);
            showWarningDialog(activity, message, collageItemsList, attributes);
        } else if (unsupportPhotoCount > 0) {
            String message = activity.getString(R.string.collage_photos_unsupported, selectedItems.size(),
                unsupportPhotoCount);
            showWarningDialog(activity, message, collageItemsList, attributes);
        } else {
            // Reached only when all three counters are zero, so the collage starts with no dialog.
            startCollage(activity, collageItemsList, attributes);
        }
    }

    /**
     * Package-private so the continue button of UnsupportedMediaDialogTask can start the collage.
     */
    void startCollage(Activity activity, ArrayList<DescriptionItem> eligibleItems, Map<String, String> attributes) {
        launcher.createCollage(activity, eligibleItems, attributes);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        launcher.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The message becomes the warning's body, and the editable items travel in the task, so
     * continuing starts the collage with them. With a null activity nothing is shown and no
     * collage starts.
     */
    void showWarningDialog(Activity activity, String message, ArrayList<DescriptionItem> collageItemsList, Map<String, String> attributes) {
        final Object[] logArgs = {};
        logger.debug(TAG, "showWarningDialogForUnsupportedItem",logArgs);
        if(activity != null){
            activity.runOnUiThread(new UnsupportedMediaDialogTask(this, activity, message, collageItemsList, attributes));
        }
    }
}
