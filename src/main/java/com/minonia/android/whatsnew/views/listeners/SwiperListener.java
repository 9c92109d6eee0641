package com.minonia.android.whatsnew.views.listeners;

/**
 * Receives the what's-new swiper's events: a page shown, the panels dismissed, or done pressed
 * on the last panel.
 */
public interface SwiperListener {

    void onDismiss();

    void onDone();

    void onPageSelected(int page);
}
