/*
 * Hosts the settings screen: onCreate picks a two-pane or single-pane layout, may jump straight to
 * the quota-management or delete-account feature when the launching intent carries a flag, and
 * then places a SettingsFragment in the container that matches the layout. The activity also hosts
 * the nested SettingsDataClassesFragment. It builds a DataClassesData lazily through the factory,
 * offers back presses to that fragment's view controller, and passes permission results to the one
 * registered listener. Changes reported by child fragments go on to the SettingsFragment when it
 * exists. Each lifecycle override reaches its superclass only through a super* method, so a
 * subclass can replace that call.
 */
package com.bridato.syncdrive.android.ui.nab;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.Constants.AuthResponseStage;
import com.bridato.syncdrive.android.model.nab.model.SignUpObject;
import com.bridato.syncdrive.android.ui.gui.activities.AbstractLauncherActivity;
import com.bridato.syncdrive.android.ui.gui.listeners.ListenerMarker;
import com.bridato.syncdrive.android.ui.nab.fragments.SettingsDataClassesFragment;
import com.bridato.syncdrive.android.ui.nab.fragments.SettingsFragment;
import com.bridato.syncdrive.android.ui.nab.model.DataClass;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesData;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesDataImpl;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesInterfaces;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesViewController;
import com.bridato.syncdrive.android.ui.nab.model.PermissionStatusNotifier;
import com.bridato.syncdrive.android.ui.permission.listener.PermissionResultListener;
import com.minonia.android.features.FeatureGate;
import com.minonia.android.features.settings.uipreferences.presenter.UiPreferencesPresenter;

public class NabSettingsActivity extends AbstractLauncherActivity implements DataClassesInterfaces,
		PermissionStatusNotifier, SettingsDataClassesFragment.SettingsDataClassesListener,
		UiPreferencesPresenter.OnSettingsChangedListener {
	private static final String LOG_TAG = "NabSettingsActivity";

	protected ListenerMarker backKeyListener;

	/**
	 * Set either when a new fragment is committed or, after recreation, by adopting the restored
	 * one. It stays null when the container holds some other fragment, so every use checks for
	 * null.
	 */
	SettingsFragment mSettingsFragment;

	DataClassesData dataClassesData;

	PermissionResultListener permissionStatusListener;

	/**
	 * When this is null, getDataClassesData returns null instead of building data.
	 */
	DataClassesDataImpl.Factory dataclassesDataImplFactory;

	FeatureGate quotaManagementAppFeature;

	FeatureGate deleteAccountAppFeature;

	protected FrameLayout leftPane;
	/**
	 * Pixel widths of the left pane, read from dimension resources only in two-pane mode and
	 * applied when the orientation changes.
	 */
	private int leftPanelWidthPort;
	private int leftPanelWidthLand;

    FrameLayout frameLayout;

	/**
	 * Kept so that displaySettingsFragment, which setUpViews can also call later, can tell a fresh
	 * start from a restore.
	 */
	private Bundle mSavedInstanceState;

	@Override
	protected boolean isStorageMeterBarDismissable() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature is requested before any content view is set, which Android requires;
		// the indeterminate spinner is then hidden until it is needed.
		getWindow().requestFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		superOnCreateNabSettingsActivity(savedInstanceState);
		setSupportProgressBarIndeterminateVisibility(false);
		mSavedInstanceState = savedInstanceState;
		if (isTwoPane()) {
			setContentView(R.layout.activity_settings);
			leftPane = (FrameLayout) findViewById(R.id.settings_left_pane);
			leftPanelWidthPort = (int) getResources().getDimension(R.dimen.left_panel_width_port);
			leftPanelWidthLand = (int) getResources().getDimension(R.dimen.left_panel_width_land);
		} else {
			setContentView(R.layout.content_wrapper);
		}

		Intent intent = getIntent();
		// At most one redirect runs, and ManageStorage wins if both flags are set. Each check
		// removes its flag from the intent, so a later check on the same intent returns false.
		if (showManageStorage(intent)) {
			log.d(LOG_TAG, "onCreate startActivityForResult - QuotaManagement");
			Intent quotaManagementIntent = quotaManagementAppFeature.createIntent(this);
			// The original extras are copied along, so the quota screen receives the same
			// parameters.
			quotaManagementIntent.putExtras(intent.getExtras());
			startActivity(quotaManagementIntent);
		} else if (shouldRedirectToDeleteMyAccount(intent)) {
			log.d(LOG_TAG, "onCreate launchDeleteAccountActivity");
			deleteAccountAppFeature.openForResult(this, -1);
		}
		setupActionBar();
		setActionBarTitle(R.string.screen_title_settings);
		// The settings fragment is set up even after a redirect, so this screen is already in
		// place behind the feature screen.
		displaySettingsFragment();
		// While the superclass is still waiting for authentication, a progress dialog covers the
		// screen.
		if (mWaitForAuth) {
			displayProgressDialog();
		}

	}

	/**
	 * @return setting fragment
	 */
	protected SettingsFragment getNewSettingsFragment() {
		return new SettingsFragment();
	}

	protected void superOnCreateNabSettingsActivity(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Marks the UI as initialised and picks the container by pane mode. On a fresh start it adds a
	 * new fragment only if that container is empty, so a second call does not stack fragments. On
	 * restore it adopts the fragment the FragmentManager already recreated instead of adding
	 * another.
	 */
	protected void displaySettingsFragment() {
		mUIInitialised = true;
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft;
		int fragmentId;
		if (isTwoPane()) {
			fragmentId = R.id.settings_left_pane;
		} else {
			fragmentId = R.id.fragment_container;
		}
		if (null == mSavedInstanceState) {
			Fragment fragment = fragmentManager.findFragmentById(fragmentId);
			if (null == fragment) {
				mSettingsFragment = getNewSettingsFragment();
				ft = fragmentManager.beginTransaction();
				ft.replace(fragmentId, mSettingsFragment, null);
				ft.commit();
			}
		} else {
			Fragment fragment = getSupportFragmentManager().findFragmentById(
					fragmentId);
			if (fragment instanceof SettingsFragment) {
				mSettingsFragment = (SettingsFragment) fragment;
			}
		}
	}

	public void setBackKeyCallBack(ListenerMarker l) {
	}

	@Override
	protected void onDestroy() {
		superOnDestroyNabSetting();
		// The crash flag is true from every pause until destroy, so if the process dies in
		// between, the stored value stays true.
		mPreferencesEndPoint.putBoolean("applicationCrashed", false);
	}

	@Override
	protected void onPause() {
		superOnPauseNabSetting();
		// The analytics session is stopped on every pause and started again in onResume, so
		// sessions pair with the visible periods.
		analyticsSessionStop();
		mPreferencesEndPoint.putBoolean("applicationCrashed", true);
	}

	@Override
	protected void onResume() {
		superOnResumeNabSetting();
		analyticsSessionStart();
		analyticsService.tagScreen(R.string.screen_settings);
	}

	protected void superOnResumeNabSetting() {
		super.onResume();
	}

	protected void superOnPauseNabSetting() {
		super.onPause();
	}

	protected void superOnDestroyNabSetting() {
		super.onDestroy();
	}

	protected void superOnConfigurationChangedNabSettingsActivity(Configuration config) {
		super.onConfigurationChanged(config);
	}

	@SuppressLint("NewApi")
	protected void superOnMultiWindowModeChangedNabSettingsActivity(boolean isInMultiWindowMode, Configuration newConfig) {
		super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is offered to the data-classes view controller only when back-key handling is
		// enabled. If the controller returns true the event is consumed and the activity stays
		// open; otherwise default handling runs.
		if (mApiConfigManager.isBackKeyHandlingEnabled()) {
			if ((KeyEvent.KEYCODE_BACK == keyCode)) {
				DataClassesViewController viewController = getDataClassesViewController();
				if (viewController != null) {
					if (viewController.onBack()) {
						return true;
					}
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	protected boolean isShowingPhoneUI() {
		return (!this.mBaseActivityUtils.isTablet());
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		log.d(LOG_TAG, "onConfigurationChanged");
		superOnConfigurationChangedNabSettingsActivity(config);
		// Only the left pane's width changes. For example, rotating to landscape gives the pane
		// leftPanelWidthLand with full height, and portrait gives it leftPanelWidthPort.
		if ((isTwoPane()) && (null != leftPane)) {
			LinearLayout.LayoutParams layoutParams = null;
			int orientation = config.orientation;
			if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
				layoutParams = new LinearLayout.LayoutParams(leftPanelWidthLand, LinearLayout.LayoutParams.MATCH_PARENT);
			} else if (Configuration.ORIENTATION_PORTRAIT == orientation) {
				layoutParams = new LinearLayout.LayoutParams(leftPanelWidthPort, LinearLayout.LayoutParams.MATCH_PARENT);
			}
			leftPane.setLayoutParams(layoutParams);
		}
	}

	@Override
	public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
		log.d(LOG_TAG, "onMultiWindowModeChanged");
		superOnMultiWindowModeChangedNabSettingsActivity(isInMultiWindowMode, newConfig);
		// Relaunches the activity with its own intent and finishes this instance, so onCreate
		// evaluates isTwoPane and the layout again for the new window size.
		startActivity(getIntent());
		finish();
	}

	@Override
	protected void refreshViews(boolean isNabConfigurationChanged) {
	}

	@Override
	protected void setUpViews(AuthResponseStage stage,
			final boolean isNabConfigurationChanged) {
		log.d(LOG_TAG, "+setUpViews");
		// Nothing is done once the UI is up and authentication has fully passed. Otherwise, a
		// changed Nab configuration builds the settings fragment if it was never shown; if it was
		// shown, the change only sets mOfflineModeRefreshed, and only the first time.
		if (mUIInitialised
				&& AuthResponseStage.ALL_PASS == stage) {
			return;
		}
		if (isNabConfigurationChanged) {
			if (!this.mUIInitialised) {
				displaySettingsFragment();
			} else if (!this.mOfflineModeRefreshed) {
				mOfflineModeRefreshed = true;
			}
		}
	}

	@Override
	protected void dismissProgressDialog() {
		super.dismissProgressDialog();
	}

	@Nullable
	protected SignUpObject getSignUpObject() {
		// Returns null here, so the factory in getDataClassesData receives no sign-up object
		// unless a subclass overrides this.
		return null;
	}

	/**
	 * @param intent intent with parameters
	 * @return if intent has parameter to indicate delete my account should be opened
	 */
	boolean shouldRedirectToDeleteMyAccount(final Intent intent) {
		if (intent != null && intent.getBooleanExtra("DeleteMyAccount", false)) {
			intent.removeExtra("DeleteMyAccount");
			return true;
		}
		return false;
	}

	/**
	 * @param intent intent with parameters
	 * @return if intent has parameter to indicate manageStorage should be opened
	 */
	boolean showManageStorage(final Intent intent) {
		if (intent != null && intent.getBooleanExtra("ManageStorage", false)) {
			intent.removeExtra("ManageStorage");
			return true;
		}
		return false;
	}

	@Override
	public DataClassesData getDataClassesData() {
		// Built on first request and cached until releaseDataClasses frees it.
		if (dataClassesData == null) {
			if (dataclassesDataImplFactory != null) {
				dataClassesData = dataclassesDataImplFactory.create(getSignUpObject(), false);
			}
		}
		return dataClassesData;
	}

	@Override
	@Nullable
	public DataClassesViewController getDataClassesViewController() {
		if (mSettingsFragment != null) {
			// Follows the nested fragment chain and returns null at any missing link, for example
			// before the settings fragment exists.
			SettingsDataClassesFragment dataClassesFragment = mSettingsFragment.getSettingsDataClassesFragment();
			if (dataClassesFragment != null) {
				return dataClassesFragment.getDataClassesViewController();
			}
		}
		return null;
	}

	@Override
	public PermissionStatusNotifier getPermissionStatusNotifier() {
		return this;
	}

	@Override
	public void registerPermissionStatusListener(PermissionResultListener listener) {
		// Only one listener is held, and a new registration replaces the previous one.
		permissionStatusListener = listener;
	}

	@Override
	public void releaseDataClasses() {
		if (dataClassesData != null) {
			// After free, the field is nulled so the next getDataClassesData builds fresh data;
			// the permission listener is cleared as well.
			dataClassesData.free();
			dataClassesData = null;
		}
		permissionStatusListener = null;
	}

	public SettingsFragment getSettingsFragment() {
		return mSettingsFragment;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		log.d(LOG_TAG, "onRequestPermissionsResult called");
		// The permission manager handles the full result first; the registered listener, if there
		// is one, then receives only the request code.
		permissionManager.onRequestPermissionsResult(requestCode, grantResults, true);
		if (permissionStatusListener != null) {
			permissionStatusListener.onPermissionResults(requestCode);
		}
	}

	@Override
	public void onSettingsDataClassesUpdated(DataClass[] dataClasses, String gedAccountName) {
		if (mSettingsFragment != null) {
			// Data-class changes from the nested fragment are forwarded so the settings list can
			// show them; they are dropped if no settings fragment is attached.
			mSettingsFragment.onDataClassSettingUpdated(dataClasses, gedAccountName);
		}
	}

	@Override
	public void onSettingsDataClassesNoChange() {
	}

	@Override
	public void onUiPreferencesSettingsChanged() {
		if (mSettingsFragment != null) {
			// UI preference changes are forwarded the same way and ignored when no settings
			// fragment exists.
			mSettingsFragment.onUiPreferencesSettingUpdated();
		}
	}
}
