/*
 * Hosts a ConnectionsViewPagerFragment in a container and forwards lifecycle calls, auth setup and
 * permission results to it. Each forward looks the fragment up by container id and does nothing if
 * it is absent or of another type. onCreate sets no layout when the activity has exited, but first
 * runs pending fragment transactions. Resume and pause call super first and then the fragment;
 * destroy calls the fragment first and then super.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.ui.gui.fragments.ConnectionsViewPagerFragment;

public class ConnectionsViewPager extends AbstractLauncherActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        superOnCreate(savedInstanceState);
        if (getExited()) {
            getSupportFragmentManager().executePendingTransactions();
            return;
        }
        setContentView(R.layout.connections_view_pager_fragment_container);
        setupActionBar();
    }

    @Override
    protected void onResume() {
        superOnResumeCloudContactsViewPager();
        ConnectionsViewPagerFragment connectionsViewPagerFragment = getConnectionsViewPagerFragment();
        if (null != connectionsViewPagerFragment) {
            connectionsViewPagerFragment.onResume();
        }
    }

    @Override
    protected void onPause() {
        superOnPause();
        ConnectionsViewPagerFragment connectionsViewPagerFragment = getConnectionsViewPagerFragment();
        if (null != connectionsViewPagerFragment) {
            connectionsViewPagerFragment.onPause();
        }
    }

    @Override
    public void onDestroy() {
        ConnectionsViewPagerFragment connectionsViewPagerFragment = getConnectionsViewPagerFragment();
        if (null != connectionsViewPagerFragment) {
            connectionsViewPagerFragment.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void refreshViews(boolean offlineMode) {
        getConnectionsViewPagerFragment();
    }

    @Override
    protected void setUpViews(Constants.AuthResponseStage stage, boolean offlineMode) {
        ConnectionsViewPagerFragment connectionsViewPagerFragment = getConnectionsViewPagerFragment();
        if (null != connectionsViewPagerFragment) {
            connectionsViewPagerFragment.refreshTabs(stage, offlineMode);
        }
    }

    @Nullable
    private ConnectionsViewPagerFragment getConnectionsViewPagerFragment() {
        Fragment fragment = getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container_connections_viewPager);
        if (fragment instanceof ConnectionsViewPagerFragment) {
            return (ConnectionsViewPagerFragment) fragment;
        }
        return null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ConnectionsViewPagerFragment connectionsViewPagerFragment = getConnectionsViewPagerFragment();
        if (null != connectionsViewPagerFragment) {
            connectionsViewPagerFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    void superOnResumeCloudContactsViewPager() {
        super.onResume();
    }

    void superOnPause() {
        super.onPause();
    }
}
