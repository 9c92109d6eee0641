/*
 * Assigns the three package-private fields that FoldersAndFilesSelectionActivity declares for
 * injection: the toast factory, the menu visibility helper and the move files helper. Each setter
 * writes one field with no check, so a null argument is stored as is. The public textUtils field
 * has no setter here.
 */
package com.minonia.android.features.move.activity;

import com.bridato.syncdrive.android.ui.util.MenuVisibilityHelper;
import com.minonia.android.features.move.utils.MoveFilesHelper;
import com.minonia.mockable.android.widget.ToastMaker;

/**
 * Static setters for FoldersAndFilesSelectionActivity's own fields.
 */
public final class FoldersAndFilesSelectionActivityMembersInjector {

    /**
     * Holds static setters only, so it is never instantiated.
     */
    private FoldersAndFilesSelectionActivityMembersInjector() {
    }

    public static void injectToastFactory(FoldersAndFilesSelectionActivity instance, ToastMaker toastFactory) {
        instance.toastFactory = toastFactory;
    }

    public static void injectFragmentMenuHelper(FoldersAndFilesSelectionActivity instance, MenuVisibilityHelper fragmentMenuHelper) {
        instance.fragmentMenuHelper = fragmentMenuHelper;
    }

    public static void injectMoveFilesUtil(FoldersAndFilesSelectionActivity instance, MoveFilesHelper moveFilesUtil) {
        instance.moveFilesUtil = moveFilesUtil;
    }
}
