package com.bridato.syncdrive.android.ui.gui.widget;

/**
 * A drawable that is told whether an image view shows it or has let it go.
 */
public interface RecyclableDrawable {

    void setRecycled(boolean recycled);
}
