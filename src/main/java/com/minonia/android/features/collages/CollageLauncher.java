/*
 * Collects the checksums of the chosen items, records an analytics event and opens the image
 * editor on those checksums; editor activity results are routed back to the same navigator. The
 * navigator is taken from the injected provider on each call rather than kept in a field.
 */
package com.minonia.android.features.collages;

import android.app.Activity;
import android.content.Intent;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.ui.application.DvUserProvider;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.image.editor.api.ImageEditorNavigator;
import com.minonia.android.util.Logger2;

import java.util.ArrayList;
import java.util.Map;

/**
 * Hands selected photos to the image editor to create a collage.
 */
public final class CollageLauncher {

    private static final String TAG = "a";

    private final Logger2 logger;

    private final AnalyticsService analyticsService;

    /**
     * Supplies the ImageEditorNavigator; both methods cast its result to that type.
     */
    private final DvUserProvider imageEditorProvider;

    public CollageLauncher(Logger2 logger, AnalyticsService analyticsService, DvUserProvider imageEditorProvider) {
        this.logger = logger;
        this.analyticsService = analyticsService;
        this.imageEditorProvider = imageEditorProvider;
    }

    /**
     * This will create a photo collage from the checksums of the DescriptionItems.
     * Items without a checksum are skipped; nothing happens if none has one.
     */
    public void createCollage(Activity activity, ArrayList<DescriptionItem> eligibleItems, Map<String, String> attributes) {
        ArrayList<String> checksums = new ArrayList<>();
        // Keeps selection order and duplicates; for items with checksums "x", null and "y" the
        // list is ["x", "y"], and 2 photos are logged.
        for (DescriptionItem descriptionItem: eligibleItems) {
            String checksum = descriptionItem.getChecksum();
            if(checksum != null) {
                checksums.add(checksum);
            }
        }
        if (!checksums.isEmpty()) {

            //Log event
            logger.debug(TAG, "sending %d photos to createPhotoCollage", checksums.size());

            logger.debug(TAG, "reportAnalyticsEvent called with attributes:%s", attributes);

            // The event and the editor launch happen only when at least one checksum was found, so
            // an empty result is logged and reported nowhere.
            analyticsService.logEventWithAttributes(R.string.event_collage_edit_photos, attributes);

            ImageEditorNavigator navigator = (ImageEditorNavigator) imageEditorProvider.get();
            navigator.openMultipleEditors(activity, checksums);
        }
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every request code is forwarded, and the navigator decides whether it is its own.
        ImageEditorNavigator navigator = (ImageEditorNavigator) imageEditorProvider.get();
        navigator.onActivityResult(requestCode, resultCode, data);
        // The result is always reported as not handled.
        return false;
    }
}
