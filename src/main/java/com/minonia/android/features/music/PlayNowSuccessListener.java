/*
 * Holds the fragment, item and flag until onSuccess, which calls the fragment's
 * shareSdk.shareDirect; the flag is its fourth argument, the fifth is always true and the last is
 * null.
 */
package com.minonia.android.features.music;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDtoImpl;
import com.bridato.syncdrive.android.ui.util.SuccessCallback;

import java.util.ArrayList;

/**
 * After the copyright warning is accepted, shares the stored item as a one-item list under a "SONG"
 * query; autoPlay carries the copy-share-link choice.
 */
public final class PlayNowSuccessListener implements SuccessCallback {

    public final RecentlyPlayedSongsFragment fragment;
    public final DescriptionItem item;
    public final boolean autoPlay;

    public PlayNowSuccessListener(RecentlyPlayedSongsFragment fragment, DescriptionItem itemToPlay,
                                  boolean autoPlay) {
        this.fragment = fragment;
        item = itemToPlay;
        this.autoPlay = autoPlay;
    }

    @Override
    public void onSuccess() {
        RecentlyPlayedSongsFragment recently = fragment;
        ArrayList items = new ArrayList();
        DescriptionItem descriptionItem = item;
        items.add(descriptionItem);
        CloudAppListQueryDtoImpl query = new CloudAppListQueryDtoImpl("SONG");
        // getActivity() is read when the callback fires, not at construction, so a fragment
        // detached by then passes null here.
        recently.shareSdk.shareDirect(recently.getActivity(), items, query, autoPlay,
                true, null);
    }

}
