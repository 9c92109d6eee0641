/*
 * Shows the "what to back up" data-classes screen. Its content lives in a
 * SettingsDataClassesFragment declared in the layout, and the user's choices go back to the
 * starting activity as an activity result. The activity supplies that fragment with lazily built
 * DataClassesData, a view controller and permission notifications, and frees the data in
 * onDestroy. Back presses and the home button both go through the fragment's prepareToClose before
 * the screen closes. A permission result for request code 8 is passed to the listener again on
 * later resumes.
 */
package com.bridato.syncdrive.android.ui.nab;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.nab.utils.VzNabUtil;
import com.bridato.syncdrive.android.ui.analytics.AnalyticsBackupHealthNotification;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity;
import com.bridato.syncdrive.android.ui.nab.fragments.SettingsDataClassesFragment;
import com.bridato.syncdrive.android.ui.nab.model.DataClass;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesData;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesDataImpl;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesInterfaces;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesViewController;
import com.bridato.syncdrive.android.ui.nab.model.PermissionStatusNotifier;
import com.bridato.syncdrive.android.ui.permission.listener.PermissionResultListener;
import com.minonia.android.notification.applaunch.AppLaunchNotificationHelper;

public class SettingsDataClassesActivity extends BaseActivity
		implements DataClassesInterfaces, PermissionStatusNotifier, SettingsDataClassesFragment.SettingsDataClassesListener {
	/**
	 * Keys of the result extras set in onSettingsDataClassesUpdated.
	 */
	public static final String PARAM_DATA_CLASSES = "SettingsDataClassesActivity.DataClasses";
	public static final String PARAM_TITLE = "SettingsDataClassesActivity.Title";
	public static final String PARAM_GED_ACCOUNT_NAME = "SettingsDataClassesActivity.gedAccountName";

	DataClassesData dataClassesData;
	PermissionResultListener permissionStatusListener;
	VzNabUtil vzNabUtil;
	DataClassesDataImpl.Factory dataclassesDataImplFactory;

	AppLaunchNotificationHelper appLaunchNotificationHelper;
	AnalyticsBackupHealthNotification analyticsBackupHealthNotification;

	/**
	 * True only when the latest permission result was for request code 8; onResume reads it.
	 */
	boolean checkAllFilesAccessPermissionOnResume = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		superOnCreate(savedInstanceState);
		setContentView(R.layout.activity_settings_dataclasses);
		setActionBarTitle(getString(R.string.settings_what_to_backup));
		// custom implementation of action bar
		ActionBar actionBar = getSupportActionBar();
		if (null != actionBar) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeAsUpIndicator(R.drawable.commonux_asset_action_back);
			actionBar.setHomeActionContentDescription(R.string.back);
			actionBar.show();
			setActionBarElevation(actionBar, 0.0F);
		}
		Intent intent = getIntent();
		// Opening the screen tags the launching notification as opened and cancels a posted
		// notification by its fixed id.
		appLaunchNotificationHelper.tagNotificationAction(intent, "Opened");
		notificationManager.cancel(6567685);

		// The backup-health analytics event is sent only when the screen was launched from that
		// notification.
		if (intent != null && intent.getBooleanExtra("extra_from_backup_health_notification", false)) {
			analyticsBackupHealthNotification.sendBackupHealthNotificationEvent(false);
		}
	}

	@Override
	public void onDestroy() {
		// Data and listener are released before the superclass destroy runs.
		releaseDataClasses();
		superOnDestroy();
	}

	@Override
	public DataClassesData getDataClassesData() {
		if (dataClassesData == null) {
			// Built from vzNabUtil's sign-up object on first request, then cached until
			// releaseDataClasses.
			dataClassesData = dataclassesDataImplFactory.create(vzNabUtil.getSignUpObject(), false);
		}
		return dataClassesData;
	}

	@Override
	@Nullable
	public DataClassesViewController getDataClassesViewController() {
		SettingsDataClassesFragment dataClassesFragment = getSettingsDataClassesFragment();
		return dataClassesFragment.getDataClassesViewController();
	}

	@Override
	public PermissionStatusNotifier getPermissionStatusNotifier() {
		return this;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes first to the view controller. If the controller does not consume it, the
		// fragment's prepareToClose can return false to keep the screen open, and the key is then
		// swallowed.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			DataClassesViewController viewController = getDataClassesViewController();
			if (viewController != null) {
				if (viewController.onBack()) {
					return true;
				}
			}
			SettingsDataClassesFragment dataClassesFragment = getSettingsDataClassesFragment();
			if (dataClassesFragment != null) {
				if (!dataClassesFragment.prepareToClose(this)) {
					return true;
				}
			}
		}
		return superOnKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int action = item.getItemId();
		SettingsDataClassesFragment dataClassesFragment = getSettingsDataClassesFragment();
		if (dataClassesFragment != null) {
			switch (action) {
				case android.R.id.home:
					// Home closes the screen only when prepareToClose agrees, and the event counts
					// as handled either way. Other items, or a missing fragment, go to the
					// superclass.
					if (dataClassesFragment.prepareToClose((this))) {
						finish();
					}
					return true;
				default:
					return superOnOptionsItemSelected(item);
			}
		}
		return superOnOptionsItemSelected(item);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		superOnRequestPermissionsResult(requestCode, permissions, grantResults);
		if (permissionStatusListener != null) {
			permissionStatusListener.onPermissionResults(requestCode);
		}
        // Code 8 is remembered so that onResume can notify the listener again; any other code
        // clears the flag.
        if (requestCode == 8) {
            checkAllFilesAccessPermissionOnResume = true;
        } else {
            checkAllFilesAccessPermissionOnResume = false;
        }
	}

	@Override
	public void onSettingsDataClassesUpdated(DataClass[] dataClasses, String gedAccountName) {
		// The result intent carries only the non-null values. For example, with data classes but
		// no account name, RESULT_OK is set and the screen stays open; a non-null account name
		// also finishes it.
		Intent intent = new Intent();
		if (dataClasses != null) {
			intent.putExtra(PARAM_DATA_CLASSES, dataClasses);
		}
		if (gedAccountName != null) {
			intent.putExtra(PARAM_GED_ACCOUNT_NAME, gedAccountName);
		}
		setResult(RESULT_OK, intent);

		if (gedAccountName != null) {
			finish();
		}
	}

	@Override
	public void onSettingsDataClassesNoChange() {
		// Reports RESULT_CANCELED, which replaces any result set earlier on this activity.
		setResult(RESULT_CANCELED);
	}

	@Override
	public void registerPermissionStatusListener(PermissionResultListener listener) {
		permissionStatusListener = listener;
	}

	@Override
	public void releaseDataClasses() {
		if (dataClassesData != null) {
			dataClassesData.free();
			dataClassesData = null;
		}
		permissionStatusListener = null;
	}

	@Override
	protected void onResume() {
		superOnResumeSettingsDataClasses();
        // The listener is called with code 8 on every resume while the flag stays set, because the
        // flag is not cleared here.
        if (checkAllFilesAccessPermissionOnResume) {
            if (permissionStatusListener != null) {
                permissionStatusListener.onPermissionResults(8);
            }
        }
	}

	private SettingsDataClassesFragment getSettingsDataClassesFragment() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		// Returns null when no fragment is attached under that layout id.
		SettingsDataClassesFragment dataClassesFragment = (SettingsDataClassesFragment) fragmentManager
				.findFragmentById(R.id.settings_data_classes_fragment);
		return dataClassesFragment;
	}

	protected void superOnCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	void superOnRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	void superOnResumeSettingsDataClasses() {
		super.onResume();
	}

	public void superOnDestroy() {
		super.onDestroy();
	}

	boolean superOnKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
