package com.minonia.android.features.move.activity;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.ui.gui.activities.AbstractLauncherActivity;
import com.bridato.syncdrive.android.ui.util.MenuVisibilityHelper;
import com.minonia.android.features.move.utils.MoveFilesHelper;
import com.minonia.mockable.android.text.TextWrapper;
import com.minonia.mockable.android.widget.ToastMaker;

/**
 * The screen that picks the folder files are moved to. A launcher activity like the other
 * top-level screens, so the root, base and launcher members are injected into it before its own.
 */
public class FoldersAndFilesSelectionActivity extends AbstractLauncherActivity {

    ToastMaker toastFactory;
    MenuVisibilityHelper fragmentMenuHelper;
    public TextWrapper textUtils;
    MoveFilesHelper moveFilesUtil;

    /**
     * The screen has no views that depend on the authentication stage.
     */
    @Override
    protected void setUpViews(Constants.AuthResponseStage authResponseStage, boolean configLoaded) {
    }

    /**
     * Nothing on this screen changes with the online state.
     */
    @Override
    protected void refreshViews(boolean wasOnline) {
    }
}
