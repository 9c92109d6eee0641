package com.bridato.syncdrive.android.ui.cast.interfaces;

import android.app.Activity;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;

import java.util.List;

/**
 * An activity that can cast a slideshow: it shows a progress dialog while the slide items are
 * prepared and starts the cast once they are loaded.
 */
public interface CastActivityListener {

    void createDialogWhileSlideDataIsPrepared();

    void slideCastingDataItemsLoaded(List<DescriptionItem> results, Activity activity);
}
