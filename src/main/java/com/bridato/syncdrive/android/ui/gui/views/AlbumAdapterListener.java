package com.bridato.syncdrive.android.ui.gui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A header view shown above a data list in place of the album row; it holds the list's empty
 * state view.
 */
public abstract class AlbumAdapterListener extends FrameLayout {

    public AlbumAdapterListener(Context context) {
        super(context);
    }

    public AlbumAdapterListener(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @return the container the list's empty state is shown in
     */
    public abstract ViewGroup getEmptyView();
}
