/*
 * Activity that shows the tools screen: onCreate saves the restore bundle, sets the wrapper layout
 * and title, then puts a ToolsFragment into the container only on a fresh start. onResume and
 * onPause open and close an analytics session, and each resume records a screen view.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.ui.gui.fragments.ToolsFragment;

public class ToolsActivity extends BaseActivity {

    /**
     * Set in onCreate before displayToolsFragment reads it; null means a fresh start rather than a
     * restore.
     */
    private Bundle mSavedInstanceState;

    private void displayToolsFragment() {
        FragmentManager manager = getSupportFragmentManager();

        if (mSavedInstanceState == null) {
            // The extra check avoids stacking a second fragment if one is already attached to the
            // container.
            if (manager.findFragmentById(R.id.fragment_container) == null) {
                ToolsFragment fragment = new ToolsFragment();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.fragment_container, fragment, null);
                transaction.commit();
            }
        } else {
            // A restored fragment is left in place.
            if (!(getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                    instanceof ToolsFragment)) {
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
        setContentView(R.layout.content_wrapper);
        setActionBarTitle(R.string.screen_title_tools);
        setHomeActionBar();
        displayToolsFragment();
    }


    @Override
    protected void onPause() {
        super.onPause();
        analyticsSessionStop();
    }

    @Override
    protected void onResume() {
        // The super call runs first through a package-visible method, then the analytics session
        // is started and the screen is tracked.
        superOnResumeTools();
        analyticsSessionStart();
        analytics.trackScreen(R.string.screen_tools);
    }

    void superOnResumeTools() {
        super.onResume();
    }
}
