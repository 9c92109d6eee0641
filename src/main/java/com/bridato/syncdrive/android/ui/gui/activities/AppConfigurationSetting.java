/*
 * Shows a configuration fragment built from the intent extras and titled either from
 * screen_title_extra or, failing that, by whether the app is installed in system space.
 * replaceFragment swaps in a new fragment on the back stack, tags it with the title and removes
 * the previous one. Back and Up both go through showSettingsActivity, and an analytics session is
 * started on resume and stopped on pause.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.ui.gui.fragments.AppConfigurationFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.FragmentReplacer;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;

public class AppConfigurationSetting extends BaseActivity implements FragmentReplacer {

    protected Fragment mFragment;

    NabUiUtils mNabUiUtils;

    /**
     * Builds the fragment from the bundle as given; replaceFragment may pass null.
     */
    protected Fragment getFragmentForBundle(final Bundle args){
        final AppConfigurationFragment fragment = new AppConfigurationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getExited()) {
            return;
        }
        setContentView(R.layout.all_files_activity);

        String fragmentTitle = getIntent().getStringExtra("screen_title_extra");

        // An empty or missing title falls back to uninstall wording outside system space and to
        // disable wording inside it.
        if (TextUtils.isEmpty(fragmentTitle)) {
            if (!mNabUiUtils.isAppInSystemSpace(getApplicationContext())) {
                fragmentTitle = getString(R.string.how_to_uninstall_title);
            } else {
                fragmentTitle = getString(R.string.how_to_disable_title);
            }
        }

        setActionBarTitle(fragmentTitle);

        if (findViewById(R.id.fragment_container) != null) {
            // On recreation mFragment is looked up by a tag equal to the current title;
            // replaceFragment is the only place that tags fragments this way.
            if (savedInstanceState == null) {
                mFragment = getFragmentForBundle(getIntent().getExtras());
                FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
                tx.replace(
                        R.id.fragment_container, mFragment,
                        null
                );
                tx.commit();
            } else {
                mFragment = getSupportFragmentManager()
                        .findFragmentByTag(fragmentTitle);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here, so it never pops the fragment back stack built by
        // replaceFragment.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            showSettingsActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            showSettingsActivity();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void showSettingsActivity() {
        // Launching settings first when this is the task's root activity leaves a screen in the
        // task after finish.
        if (isTaskRoot()) {
            activityLauncher.launchSettings(this);
        }
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        analyticsSessionStop();
    }

    @Override
    protected void onResume() {
        // The base onResume runs through the wrapper before the analytics session starts,
        // mirroring onPause, which stops it after the base call.
        superOnResumeAppConfigSetting();
        analyticsSessionStart();
    }

    @Override
    public void replaceFragment(Bundle args) {
        // Replacing the intent extras makes later getIntent calls see the new arguments.
        getIntent().replaceExtras(args);
        String fragmentTitle;
        if (!mNabUiUtils.isAppInSystemSpace(getApplicationContext())) {
            fragmentTitle = getString(R.string.how_to_uninstall_title);
        } else {
            fragmentTitle = getString(R.string.how_to_disable_title);
        }
        if (args != null) {
            // A non-null args bundle supplies the title when its screen_title_extra value is
            // present.
            fragmentTitle = args.getString("screen_title_extra", fragmentTitle);
        }
        setActionBarTitle(fragmentTitle);

        Fragment fragment = getFragmentForBundle(args);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The new fragment fades in, carries the title as its tag and goes on the back stack.
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        fragmentTransaction.replace(
                R.id.fragment_container, fragment, fragmentTitle
        );
        fragmentTransaction.setReorderingAllowed(true);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

        // The previous fragment is removed in a separate transaction before the new one becomes
        // mFragment.
        if (mFragment != null) {
            FragmentTransaction fragmentTransaction1 = getSupportFragmentManager()
                    .beginTransaction();
            fragmentTransaction1.remove(mFragment);
            fragmentTransaction1.commit();
        }
        mFragment = fragment;
    }

    void superOnResumeAppConfigSetting() {
        super.onResume();
    }
}
