/*
 * Implemented by the scrolling fragment so that ScrubberTouchListener can query it and move its
 * scrubber.
 */
package com.bridato.syncdrive.android.ui.scrollingscrubber;

public interface Scrubbable {

    boolean isScrubEnabled();

    void resetScroll();

    void setScrollProgress(float progress);

    void showScrubber();

    int getScrubberHeight();
}
