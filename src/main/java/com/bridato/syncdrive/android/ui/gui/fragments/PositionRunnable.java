/*
 * Runnable that scrolls a fragment to a position fixed when the runnable is built, passing false
 * as the second argument. Because the position is captured up front, the scroll can run later, for
 * example when posted, and still use the value from creation time.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

public final class PositionRunnable implements Runnable {
    public final int position;
    public final AbstractDataFragment fragment;

    public PositionRunnable(AbstractDataFragment abstractDataFragment, int i) {
        this.fragment = abstractDataFragment;
        this.position = i;
    }

    @Override
    public final void run() {
        this.fragment.scrollToPosition(this.position, false);
    }
}
