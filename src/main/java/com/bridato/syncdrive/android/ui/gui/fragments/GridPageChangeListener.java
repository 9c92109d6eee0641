/*
 * Reacts to page changes in a GridListViewPagerFragment's pager, mostly with logging, analytics
 * and persisted state. When a page is selected, it stores the position as the last visited one and
 * tags screen and gallery-open events for media adapters. It then tags either a flashback-tab
 * event or a pending notification, and finally updates or removes the backup header. When
 * scrolling settles, it passes the pager's current item to setCurrentPage. All state it reads or
 * writes lives on the fragment, including the flashbackEnabled flag.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import androidx.viewpager.widget.ViewPager;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.ui.gui.fragments.util.FragmentParams;

import java.util.HashMap;

final class GridPageChangeListener implements ViewPager.OnPageChangeListener {
    final GridListViewPagerFragment fragment;

    GridPageChangeListener(GridListViewPagerFragment gridListViewPagerFragment) {
        this.fragment = gridListViewPagerFragment;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int i = GridListViewPagerFragment.defaultPosition;
        this.fragment.mLog.debug("GridListViewPagerFragment", "ViewPager.OnPageChangeListener.onPageScrolled, position: %d, positionOffset: %f, positionOffsetPixels: %d", Integer.valueOf(position), Float.valueOf(positionOffset), Integer.valueOf(positionOffsetPixels));
    }

    @Override
    public final void onPageSelected(int position) {
        HashMap<String, String> hashMap;
        int i = GridListViewPagerFragment.defaultPosition;
        GridListViewPagerFragment gridListViewPagerFragment = this.fragment;
        gridListViewPagerFragment.mLog.debug("GridListViewPagerFragment", "ViewPager.OnPageChangeListener.onPageSelected, position: %d", Integer.valueOf(position));
        boolean isFlashbacks = gridListViewPagerFragment.isFragmentParamAtPosition(position, R.string.fragment_params_picture_flashbacks);
        boolean isStories = gridListViewPagerFragment.isFragmentParamAtPosition(position, R.string.fragment_params_picture_stories);
        // The selected position is persisted as the last visited page on every selection, before
        // any analytics run.
        gridListViewPagerFragment.preferences.putInt(position, "last_visited_fragment_position");
        FragmentParams fragParams = gridListViewPagerFragment.fragmentParams.get(position);
        // Fragment type defaults to 0 when no params exist at this position; 0 is then looked up
        // in the title map like any other type.
        byte fragmentType = 0;
        if (fragParams != null) {
            fragmentType = fragParams.getFragmentType();
        }
        String str = gridListViewPagerFragment.adapterType;
        // Screen tagging runs only for the five media adapter types, and only when the title map
        // has an entry for this fragment type. Within that, the gallery-open event is limited to
        // the flashbacks and stories pages.
        if (("GALLERY".equals(str) || "MOVIE".equals(str) || "PICTURE".equals(str) || "GALLERY_FLASHBACKS".equals(str) || "GALLERY_STORIES".equals(str)) && GridListViewPagerFragment.getMediaTitleMap().containsKey(Byte.valueOf(fragmentType))) {
            int title = (Integer) GridListViewPagerFragment.getMediaTitleMap().get(Byte.valueOf(fragmentType));
            if (isFlashbacks) {
                hashMap = new HashMap<>();
                hashMap.put("Page", gridListViewPagerFragment.getString(R.string.screen_source_gallery_flashbacks));
                gridListViewPagerFragment.analyticsApi.tagEvent(R.string.event_media_gallery_open, hashMap);
            } else if (isStories) {
                hashMap = new HashMap<>();
                hashMap.put("Page", gridListViewPagerFragment.getString(R.string.screen_source_gallery_stories));
                gridListViewPagerFragment.analyticsApi.tagEvent(R.string.event_media_gallery_open, hashMap);
            }
            gridListViewPagerFragment.analyticsApi.tagScreen(title);
        }
        // The flashback-tab event is tagged only when the flashbacks page is selected while
        // flashbackEnabled is false; with the flag set, that selection tags nothing here. Any
        // other page tags a pending notification if it is the stories page.
        if (!isFlashbacks || gridListViewPagerFragment.flashbackEnabled) {
            if (isStories) {
                gridListViewPagerFragment.tagPendingNotification();
            }
        } else {
            hashMap = new HashMap<>();
            String deepLinkUrl = gridListViewPagerFragment.deepLinkUrl;
            // Source is added only when the deep link URL contains "flashbacks"; otherwise the
            // event is sent with an empty map.
            if (deepLinkUrl != null && deepLinkUrl.contains("flashbacks")) {
                hashMap.put("Source", "Deep Link");
            }
            gridListViewPagerFragment.analyticsApi.tagEvent(R.string.event_flashback_tab_opened, hashMap);
        }
        // The flag is cleared on every selection, so it suppresses at most one flashback event.
        // For example, with the flag true, selecting flashbacks tags nothing and clears the flag;
        // selecting flashbacks again then tags the event.
        gridListViewPagerFragment.flashbackEnabled = false;
        String str2 = gridListViewPagerFragment.adapterType;
        // Only the all-gallery page of a GALLERY adapter gets its backup header updated. Every
        // other page or adapter removes the header, so it doesn't linger after switching away.
        if ("GALLERY".equals(str2) && gridListViewPagerFragment.isFragmentParamAtPosition(position, R.string.fragment_params_all_gallery)) {
            gridListViewPagerFragment.localContentUploader.updateBackupHeader(gridListViewPagerFragment);
            return;
        }
        gridListViewPagerFragment.removeBackupHeader();
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        int i = GridListViewPagerFragment.defaultPosition;
        this.fragment.mLog.debug("GridListViewPagerFragment", "onPageScrollStateChanged");
        // State 0 is ViewPager's idle scroll state, so the current page is recorded only after a
        // swipe settles, not during drags.
        if (state == 0) {
            GridListViewPagerFragment.setCurrentPage(this.fragment, this.fragment.viewPager.getCurrentItem());
        }
    }
}
