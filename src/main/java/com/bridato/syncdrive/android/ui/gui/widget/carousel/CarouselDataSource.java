package com.bridato.syncdrive.android.ui.gui.widget.carousel;

import android.view.View;
import android.view.ViewGroup;

/**
 * The pages of a {@link CarouselView}: how many real pages there are and, for each, its item and
 * its view.
 */
public interface CarouselDataSource {

    /** The number of real pages the carousel loops over. */
    int getLoopCount();

    /** The item shown on the real page index. */
    Object getItem(int index);

    /** Creates the view of the real page index inside the pager container. */
    View createView(ViewGroup container, int index);
}
