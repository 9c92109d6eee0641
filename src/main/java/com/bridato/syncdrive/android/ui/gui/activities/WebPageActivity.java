/*
 * Activity that shows a web page in a WebViewFragment built from the launching intent's extras,
 * titling the action bar from the "name" extra. Key presses go to the fragment first, and
 * analytics sessions start in onResume and stop in onPause.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentTransaction;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.ui.gui.fragments.WebViewFragment;

public class WebPageActivity extends BaseActivity {

	protected WebViewFragment mFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showWebPage();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (mFragment != null) {
			if (mFragment.handleBackKey(keyCode)) {
				return true;
			}
		}
		// On the tablet UI any key the fragment did not consume closes the activity, not only
		// Back.
		if (showTabletUI()) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		superOnResumeWebPage();
		analyticsSessionStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		analyticsSessionStop();
	}

	public void showWebPage() {
		if(getExited()) {
			return;
		}
		Intent intent = getIntent();
		if (intent != null) {
			Bundle extras = intent.getExtras();
			// With no extras there is nothing to show, so the activity finishes; a null intent,
			// however, leaves it open with no content set.
			if (extras != null) {
				String title = extras.getString("name");
				this.setContentView(R.layout.fragment_container_layout);
				if (findViewById(R.id.fragment_container) != null) {
					if (hasActionBar()) {
						if (title == null) {
							setActionBarTitle("");
						} else {
							setActionBarTitle(title);
						}
					}
					mFragment = new WebViewFragment();
					// The whole extras bundle, not just the title, is handed to the fragment as
					// its arguments.
					mFragment.setArguments(extras);
					if (getSupportFragmentManager() != null) {
						FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
						transaction.replace(R.id.fragment_container,
								mFragment, null);
						transaction.commit();
					}
				}
			} else {
				finish();
			}
		}
	}

    /**
     * Empty override, so this screen adds no storage meter bar.
     */
    @Override
    protected void addStorageMeterBar() {

    }

    void superOnResumeWebPage() {
		super.onResume();
	}
}
