package com.minonia.android.features.printservice.util;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.ui.gui.activities.GridActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Print service operations used from activity screens.
 */
public interface PrintServiceActivityHandler extends PrintServiceListener {
    /**
     * Attaches the print service to an activity.
     *
     * @param activity {@link android.app.Activity}
     * @param view     root view of the activity
     */
    void attachView(Activity activity, View view);

    /**
     * @param activity {@link GridActivity}
     */
    void showGrid(GridActivity activity);

    /**
     * @param activity {@link androidx.fragment.app.FragmentActivity}
     * @param callable callback for the dialog result
     */
    void showDialog(FragmentActivity activity, com.google.common.base.c callable);

    /**
     * Starts the print flow for the selected items, picked on the screen named by source.
     */
    default void showPrintSelectionFlow(FragmentActivity activity, List<DescriptionItem> items, String source) {
        onDescriptionItemsSelected(activity, new ArrayList<>(items));
    }
}
