/*
 * Turns PlayNowStore change notifications into a delayed adapter refresh on the adapter's
 * main-looper handler.
 */
package com.bridato.syncdrive.android.ui.adapters;

import com.minonia.android.features.music.PlayNowStore;

final class PlayNowUpdateObserver implements PlayNowStore.PlayNowListener {
    final PlayNowListAdapter adapter;

    PlayNowUpdateObserver(PlayNowListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onPlayNowChanged() {
        adapter.util.debug("h0", "PlayNowObserver().updated()");
        // Removing the pending refresh before posting a new one means a burst of changes less than
        // 100 ms apart gives a single refresh, 100 ms after the last change.
        PlayNowListAdapter.getHandler(adapter).removeCallbacks(PlayNowListAdapter.getRefreshRunnable(adapter));
        PlayNowListAdapter.getHandler(adapter).postDelayed(PlayNowListAdapter.getRefreshRunnable(adapter), 100L);

    }

}
