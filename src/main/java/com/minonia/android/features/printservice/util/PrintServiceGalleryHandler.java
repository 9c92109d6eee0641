package com.minonia.android.features.printservice.util;

import androidx.fragment.app.FragmentActivity;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;

import com.bridato.syncdrive.android.ui.gui.activities.GalleryViewActivity;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;

import java.util.List;

/**
 * Print service operations used from the gallery view.
 */
public interface PrintServiceGalleryHandler extends PrintServiceListener {

    /**
     * @param activity {@link GalleryViewActivity}
     */
    void showGallery(GalleryViewActivity activity);

    /**
     * @param activity       {@link androidx.fragment.app.FragmentActivity}
     * @param dialogControls {@link List} of entries to show
     * @param builder        {@link DialogFactory}
     * @param callable       callback for the dialog result
     */
    void showDialogList(FragmentActivity activity, List dialogControls, final
    DialogFactory builder, final com.google.common.base.c callable);

    /**
     * Adds the items to the print folder.
     *
     * @param activity      {@link androidx.fragment.app.FragmentActivity}
     * @param descItems     the items to add
     * @param dialogFactory {@link DialogFactory} for the dialogs of the flow
     * @param onAdded       receives the number of items added
     */
    void printFolder(FragmentActivity activity, List<DescriptionItem> descItems, DialogFactory dialogFactory,
                     kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> onAdded);

}
