/*
 * Runnable that ScrubberTouchListener posts with a 100 ms delay to refresh its sticky header.
 */
package com.bridato.syncdrive.android.ui.scrollingscrubber;

final class HideStickyHeaderRunnable implements Runnable {

    final ScrubberTouchListener scrubber;

    HideStickyHeaderRunnable(ScrubberTouchListener scrubber) {
        this.scrubber = scrubber;
    }

    @Override
    public final void run() {
        // This check covers a listener that was released before the delayed run, since release
        // clears the sticky header.
        if (ScrubberTouchListener.getStickyHeader(this.scrubber) != null) {
            ScrubberTouchListener.getStickyHeader(this.scrubber).updateStickyHeader();
        }
    }
}
