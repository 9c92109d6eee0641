package com.bridato.syncdrive.android.ui.gui.widget.mosaic;

import android.content.res.Configuration;

/**
 * The tiles of a mosaic: a grid of columns and a sequence of tiles, each spanning some columns and
 * rows. Item n of a list takes tile n of the sequence.
 */
public interface MosaicLayoutPattern {

    int getColumnCount();

    int getTileCount();

    int getColumnSpan(int tile);

    int getRowSpan(int tile);

    /**
     * Whether the sequence starts again after its last tile; otherwise the items after it take
     * single cells.
     */
    boolean isRepeating();

    void onConfigurationChanged(Configuration newConfig);
}
