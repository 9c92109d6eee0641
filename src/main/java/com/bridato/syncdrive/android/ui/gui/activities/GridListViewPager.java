/*
 * Hosts a GridListViewPagerFragment in the activity's container and passes activity-level calls
 * through to it. Each forwarding method looks the fragment up by container id at call time instead
 * of holding a reference. When the container holds no fragment of that type, each of them does
 * nothing, returns false or returns null. onCreate builds the view only if the base class has not
 * marked the activity as exited, then picks the action bar title from the adapter_type extra set
 * by the launching screen, such as the get-content picker.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.GridListViewPagerFragment;
import com.minonia.android.util.Logger2;

public final class GridListViewPager extends AbstractLauncherActivity {
    public static final int $stable = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles the result first, then the fragment gets the same result.
        super.onActivityResult(requestCode, resultCode, data);
        GridListViewPagerFragment gridListViewPagerFragment = getGridListViewPagerFragment();
        if (gridListViewPagerFragment != null) {
            gridListViewPagerFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2 log = getLog();
        if (log != null) {
            log.d(BaseActivity.LOG_TAG, "onCreate", new Object[0]);
        }
        // An exited activity skips inflating the fragment container and setting up navigation.
        if (!getExited()) {
            setContentView(R.layout.grid_list_view_pager_fragment_container);
            setUpNavigation();
        }
    }

    @Override
    protected void refreshViews(boolean refreshAdapter) {
        GridListViewPagerFragment gridListViewPagerFragment = getGridListViewPagerFragment();
        if (gridListViewPagerFragment != null) {
            gridListViewPagerFragment.refreshViews(refreshAdapter);
        }
    }

    @Override
    protected void setUpViews(Constants.AuthResponseStage status, boolean successfulMycloud) {
        GridListViewPagerFragment gridListViewPagerFragment = getGridListViewPagerFragment();
        if (gridListViewPagerFragment != null) {
            // Authentication stage changes from the base class reach the fragment as
            // onAuthStageChanged.
            gridListViewPagerFragment.onAuthStageChanged(status, successfulMycloud);
        }
    }

    /**
     * Returns null when the container is empty or holds another fragment type, and every caller
     * below checks for that.
     */
    public final GridListViewPagerFragment getGridListViewPagerFragment() {
        Fragment fragmentById = getSupportFragmentManager().findFragmentById(R.id.fragment_container_grid_list_viewPager);
        if (fragmentById instanceof GridListViewPagerFragment) {
            return (GridListViewPagerFragment) fragmentById;
        }
        return null;
    }

    /**
     * Leaving action mode is handled by refreshing every data fragment of the pager.
     */
    public final void hideContextualActionMode() {
        GridListViewPagerFragment gridListViewPagerFragment = getGridListViewPagerFragment();
        if (gridListViewPagerFragment != null) {
            gridListViewPagerFragment.refreshAllDataFragments();
        }
    }

    /**
     * hideFragment and showFragment only toggle the pager's hidden flag and log through the
     * fragment's logger.
     */
    public final void hideFragment() {
        GridListViewPagerFragment gridListViewPagerFragment = getGridListViewPagerFragment();
        if (gridListViewPagerFragment != null) {
            gridListViewPagerFragment.mLog.d("GridListViewPagerFragment", "hideFragment", new Object[0]);
            gridListViewPagerFragment.viewPager.setHidden(true);
        }
    }

    /**
     * These three methods report the fragment's picker flags, and false while no pager fragment is
     * attached.
     */
    public final boolean ismIsPicker() {
        GridListViewPagerFragment gridListViewPagerFragment = getGridListViewPagerFragment();
        if (gridListViewPagerFragment != null) {
            return gridListViewPagerFragment.isPicker;
        }
        return false;
    }

    public final boolean ismIsPickerForGetContent() {
        GridListViewPagerFragment gridListViewPagerFragment = getGridListViewPagerFragment();
        if (gridListViewPagerFragment != null) {
            return gridListViewPagerFragment.isPickerForGetContent;
        }
        return false;
    }

    public final boolean ismIsPickerForSharing() {
        GridListViewPagerFragment gridListViewPagerFragment = getGridListViewPagerFragment();
        if (gridListViewPagerFragment != null) {
            return gridListViewPagerFragment.isPickerForSharing;
        }
        return false;
    }

    public final void setNotified(boolean b) {
        GridListViewPagerFragment gridListViewPagerFragment = getGridListViewPagerFragment();
        if (gridListViewPagerFragment != null) {
            gridListViewPagerFragment.setNotified(b);
        }
    }

    /**
     * Gallery-like types, including the PICTURE and MOVIE types sent by the get-content picker,
     * get the gallery title, the underline call with false and no action bar elevation. DOCUMENT
     * gets the documents title. A missing or other type skips all action bar setup.
     */
    public final void setUpNavigation() {
        String stringExtra = getIntent().getStringExtra("adapter_type");
        if (stringExtra != null) {
            switch (stringExtra) {
                case "GALLERY_FLASHBACKS":
                case "MOVIE":
                case "PICTURE":
                case "GALLERY":
                    this.setActionBarTitle(R.string.screen_title_gallery);
                    this.removeActionbarUnderLine(false);
                    this.setupActionBar();
                    this.hideActionBarElevation();
                    return;
                case "DOCUMENT":
                    this.setActionBarTitle(R.string.screen_title_documents);
                    this.setupActionBar();
                    return;
                default:
                    break;
            }
        }
    }

    public final void showFragment() {
        GridListViewPagerFragment gridListViewPagerFragment = getGridListViewPagerFragment();
        if (gridListViewPagerFragment != null) {
            gridListViewPagerFragment.mLog.d("GridListViewPagerFragment", "showFragment", new Object[0]);
            gridListViewPagerFragment.viewPager.setHidden(false);
        }
    }

    /**
     * Returns the fragment's favoriteFragment field, or null when no pager fragment is attached.
     */
    public final DataViewFragment getFavoriteListFragment() {
        DataViewFragment dataViewFragment;
        GridListViewPagerFragment gridListViewPagerFragment = getGridListViewPagerFragment();
        if (gridListViewPagerFragment != null) {
            dataViewFragment = gridListViewPagerFragment.favoriteFragment;
        } else {
            dataViewFragment = null;
        }
        return dataViewFragment;
    }

    public final void activateActionMode(boolean isActive) {
        GridListViewPagerFragment gridListViewPagerFragment = getGridListViewPagerFragment();
        if (gridListViewPagerFragment != null) {
            gridListViewPagerFragment.activateActionMode(isActive);
        }
    }
}
