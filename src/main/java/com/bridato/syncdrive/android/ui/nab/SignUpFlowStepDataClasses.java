/*
 * Runs the sign-up step that hosts a SignUpFlowSelectDataClassesFragment as its content view. The
 * SignUpObject comes from the intent extras, is passed to the fragment as an argument, and is
 * saved and restored under the same OBJECT_KEY. DataClassesData is built lazily when first
 * requested and freed on destroy or through releaseDataClasses. Back and home-up let the fragment
 * consume the event first; otherwise a cancelled result is set. Permission results go to the
 * permission manager first, then to at most one registered listener.
 */
package com.bridato.syncdrive.android.ui.nab;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.app.ActionBar;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.TextView;

import core.mobile.client.android.base.ui.view.BaseView;
import com.bridato.syncdrive.android.ui.permission.listener.PermissionResultListener;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.nab.model.SignUpObject;
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager;
import com.bridato.syncdrive.android.ui.nab.fragments.SignUpFlowSelectDataClassesFragment;
import com.bridato.syncdrive.android.ui.nab.fragments.SignUpFlowSelectDataClassesListener;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesData;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesDataImplFactory;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesInterfaces;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesViewController;
import com.bridato.syncdrive.android.ui.nab.model.PermissionStatusNotifier;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;

public class SignUpFlowStepDataClasses extends NabBaseActivity implements DataClassesInterfaces, PermissionStatusNotifier, BaseView {

    /**
     * Intent extra; when true, the action bar leaves out the home-as-up arrow.
     */
    public static final String DISPLAY_OPTION_NO_HOME_AS_UP = "no_home_as_up";

    /**
     * One key is shared by the intent extras, the fragment arguments and the saved instance state
     * for the SignUpObject.
     */
    private static final String OBJECT_KEY = "sign_up_object_13_5";

    public static final String TAG = SignUpFlowStepDataClasses.class.getSimpleName();

    DataClassesDataImplFactory dataclassesDataImplFactory;

    ResourceFormatter placeholderHelper;

    PermissionRequestManager mPermissionManager;

    DataClassesData dataClassesData;

    SignUpFlowSelectDataClassesListener selectDataClassesListener;

    SignUpFlowSelectDataClassesFragment fragment;

    PermissionResultListener mPermissionStatusListener;

    @Override
    public DataClassesData getDataClassesData() {
        // Built on the first call from whatever signUpObject holds at that moment, so it should
        // come after setUpSignUpObject. The cached instance is reused until releaseDataClasses
        // frees it.
        if (dataClassesData == null) {
            dataClassesData = dataclassesDataImplFactory.create(this, signUpObject, true);
        }
        return dataClassesData;
    }

    @Override
    public void initView() {
    }

    public void triggerCreateAccountCall() {
        callCreateAccount(false);
    }

    @Override
    public PermissionStatusNotifier getPermissionStatusNotifier() {
        return this;
    }

    @Override
    public DataClassesViewController getDataClassesViewController() {
        // Looks up the select_data_classes_fragment id and returns null when nothing is there or
        // the fragment does not implement DataClassesViewController.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.select_data_classes_fragment);
        return null != fragment && fragment instanceof DataClassesViewController ? (DataClassesViewController)fragment : null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The SignUpObject is read from the extras before setUpViewFragment copies it into the
        // fragment arguments.
        super.onCreate(savedInstanceState);
        setUpActionBar();
        setUpSignUpObject();
        setUpViewFragment();
    }

    @Override
    protected void onDestroy() {
        // Data is freed before the superclass tears down; the crash flag is cleared last, so it is
        // false after an orderly destroy.
        releaseDataClasses();
        super.onDestroy();
        mPreferencesEndPoint.putBoolean("applicationCrashed", false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment gets the back key first; if it does not consume it, a cancelled result is
        // recorded and default key handling continues.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (null != fragment && fragment.onBack()) {
                return true;
            }
            setResultData(RESULT_CANCELED, 1);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Works like back, but finish() is called explicitly here before the default handling
        // runs.
        if (android.R.id.home == item.getItemId()) {
            if (null != fragment && fragment.onBack()) {
                return true;
            }
            setResultData(RESULT_CANCELED, 1);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        analyticsSessionStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The manager handles the grant results first; the listener then gets only the request
        // code, not the results.
        mPermissionManager.onRequestPermissionsResult(requestCode, grantResults, true);
        if (null != mPermissionStatusListener) {
            mPermissionStatusListener.onPermissionResults(requestCode);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate, so the restored object replaces any value taken from the intent
        // extras.
        signUpObject = (SignUpObject)savedInstanceState.getParcelable(OBJECT_KEY);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // selectDataClassesListener must already be set here; the intent extras are passed to it
        // on every resume.
        analytics.trackScreen(R.string.screen_select_data_classes);
        analyticsSessionStart();
        selectDataClassesListener.onScreenResumed(getIntent().getExtras());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(OBJECT_KEY, signUpObject);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The check runs before the flag is set to true, so it sees the value the last session
        // left; onDestroy resets it to false.
        checkIfAppForceCloseOrCrashed();
        mPreferencesEndPoint.putBoolean("applicationCrashed", true);
    }

    @Override
    public void registerPermissionStatusListener(PermissionResultListener listener) {
        mPermissionStatusListener = listener;
    }

    @Override
    public void releaseDataClasses() {
        // Nulling the reference makes the next getDataClassesData build a fresh instance; the
        // permission listener is dropped as well.
        if (null != dataClassesData) {
            dataClassesData.free();
            dataClassesData = null;
        }
        mPermissionStatusListener = null;
    }

    protected void setUpActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            setSupportProgressBarIndeterminateVisibility(false);
            actionBar.setLogo(R.drawable.asset_empty);
            // With the extra set, DISPLAY_HOME_AS_UP is left out of the options, so no up arrow
            // shows.
            actionBar.setDisplayOptions(getIntent().getBooleanExtra(DISPLAY_OPTION_NO_HOME_AS_UP, false) ? ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_CUSTOM : ActionBar.DISPLAY_SHOW_HOME | ActionBar
                    .DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(R.layout.action_bar_custom_layout);
            // The title is set only when the inflated custom layout is a TextView.
            if (actionBar.getCustomView() instanceof TextView) {
                TextView title = (TextView)actionBar.getCustomView();
                SpannableString spannableTitle = new SpannableString(placeholderHelper.resolveString(R.string.cloud_setup));
                title.setText(spannableTitle);
            }
            actionBar.setHomeAsUpIndicator(R.drawable.asset_action_back);
        }
    }

    protected void setUpSignUpObject() {
        final Bundle extras = getIntent().getExtras();
        // Without the key in the extras, signUpObject keeps its current value.
        if (null != extras && extras.containsKey(OBJECT_KEY)) {
            signUpObject = (SignUpObject)extras.getParcelable(OBJECT_KEY);
        }
    }

    protected void setUpViewFragment() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment contentFragment = fm.findFragmentById(android.R.id.content);
        // Only adds the fragment on a fresh start; after recreation the system restores it, and
        // the fragment field is pointed at the restored instance.
        if (null == contentFragment) {
            fragment = new SignUpFlowSelectDataClassesFragment();
            // The argument is the signUpObject that setUpSignUpObject read just before this runs
            // in onCreate.
            Bundle args = new Bundle();
            args.putParcelable(OBJECT_KEY, signUpObject);
            fragment.setArguments(args);
            fm.beginTransaction().replace(android.R.id.content, fragment).commit();
        } else if (contentFragment instanceof SignUpFlowSelectDataClassesFragment) {
            fragment = (SignUpFlowSelectDataClassesFragment)contentFragment;
        }
    }


}
