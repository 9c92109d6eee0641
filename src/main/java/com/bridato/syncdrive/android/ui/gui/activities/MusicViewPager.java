/*
 * Hosts a MusicViewPagerFragment in the fragment_container_music_viewPager container and hands the
 * base class's refresh and auth-stage hooks, picker queries and action-mode requests to it. Each
 * forward looks the fragment up again by container id. When no such fragment is there, the calls
 * do nothing and the picker queries return false. onCreate returns early if the base class reports
 * it has exited, before any layout is set.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.Constants.AuthResponseStage;
import com.bridato.syncdrive.android.ui.gui.fragments.MusicViewPagerFragment;

public class MusicViewPager extends AbstractLauncherActivity {

    @Override
    protected void refreshViews(boolean showDialog) {
        MusicViewPagerFragment musicViewPagerFragment = getMusicViewPagerFragment();
        if (musicViewPagerFragment != null) {
            musicViewPagerFragment.refreshData(showDialog);
        }
    }

    @Override
    protected void setUpViews(AuthResponseStage event, boolean showDialog) {
        MusicViewPagerFragment musicViewPagerFragment = getMusicViewPagerFragment();
        if (musicViewPagerFragment != null) {
            musicViewPagerFragment.onAuthStageChanged(event, showDialog);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The super call goes through a package-private wrapper.
        callSuperOnCreate(savedInstanceState);
        // If the base class has exited, no content view or action bar is set up.
        if (getExited()) {
            return;
        }
        setContentView(R.layout.music_view_pager_fragment_container);
        setupActionBar();
    }

    void callSuperOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public boolean isPicker() {
        MusicViewPagerFragment musicViewPagerFragment = getMusicViewPagerFragment();
        if (musicViewPagerFragment != null) {
            return musicViewPagerFragment.isPicker();
        }
        return false;
    }

    public boolean isPickerForGetContent() {
        MusicViewPagerFragment musicViewPagerFragment = getMusicViewPagerFragment();
        if (musicViewPagerFragment != null) {
            return musicViewPagerFragment.isPickerForGetContent();
        }
        return false;
    }

    public boolean isPickerForSharing() {
        MusicViewPagerFragment musicViewPagerFragment = getMusicViewPagerFragment();
        if (musicViewPagerFragment != null) {
            return musicViewPagerFragment.isPickerForSharing();
        }
        return false;
    }

    @Nullable
    private MusicViewPagerFragment getMusicViewPagerFragment() {
        // The instanceof check rejects both null and a fragment of another type, which makes this
        // method return null.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container_music_viewPager);
        if (fragment instanceof MusicViewPagerFragment) {
            return (MusicViewPagerFragment) fragment;
        }
        return null;
    }

    public void activateActionMode(boolean isActionMode) {
        MusicViewPagerFragment musicViewPagerFragment = getMusicViewPagerFragment();
        if (musicViewPagerFragment != null) {
            musicViewPagerFragment.activateActionMode(isActionMode);
        }
    }
}
