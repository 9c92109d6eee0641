/*
 * Runs the sign-up step where the user picks data classes, and enables the toolbar's Next item
 * only when the shared selection state allows it. The host activity must implement
 * DataClassesInterfaces: onAttach casts it, onCreate takes the DataClassesData from it, onStart
 * registers this fragment as a listener on that data, onStop unregisters it and onDestroy asks the
 * host to release it. Data and selection updates call invalidateOptionsMenu, so
 * onPrepareOptionsMenu works out again whether Next is enabled. Pressing Next asks the host, cast
 * to SignUpFlowStepDataClasses, to create the account and then reports success to the injected
 * listener, while onCreateView puts a SelectDataClassesFragment into the layout's container.
 */
package com.bridato.syncdrive.android.ui.nab.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.datalayer.snc.FeatureFlagsBase;
import com.bridato.syncdrive.android.model.nab.utils.VzNabUtil;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.UserType;
import com.bridato.syncdrive.android.ui.gui.fragments.BaseInjectableFragment;
import com.bridato.syncdrive.android.ui.nab.NabBaseActivity;
import com.bridato.syncdrive.android.ui.nab.SignUpFlowStepDataClasses;
import com.bridato.syncdrive.android.ui.nab.model.DataClass;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesData;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesDataListener;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesInterfaces;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.minonia.android.notification.NotificationManager;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogDetails;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;

public class SignUpFlowSelectDataClassesFragment extends BaseInjectableFragment
    implements DataClassesDataListener {
    private static final String TAG = SignUpFlowSelectDataClassesFragment.class.getSimpleName();
    /**
     * Reached through the static dismissDialog, which SignUpFlowDialogListener type 0 calls; the
     * button index is ignored.
     */
    private static void dismissDialogAction(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }

    /**
     * These fields, along with mAuthenticationStorage, mNabUiUtils and mNabUtil, are set by the
     * members injector, and this class never assigns them.
     */
    DialogFactory dialogFactory;
    NotificationManager notificationManager;
    FeatureFlagsBase featureFlag;
    SignUpFlowSelectDataClassesListener selectDataClassesListener;
    /**
     * Null until onCreate copies it from the host; each check method below returns false while it
     * is null.
     */
    @Nullable
    DataClassesData dataClassesData;
    DataClassesInterfaces dataClassesInterfaces;
    AuthTokenStorage mAuthenticationStorage;
    NabUiUtils mNabUiUtils;
    VzNabUtil mNabUtil;
    MenuItem menuItem;
    @Override
    public void onAttach(Activity activity) {
        superOnAttach(activity);
        // A host that does not implement DataClassesInterfaces makes this cast throw
        // ClassCastException.
        dataClassesInterfaces = (DataClassesInterfaces) activity;
    }

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState) {
        superOnCreateSignUpFlow(savedInstanceState);
        setHasOptionsMenu(true);
        // Depends on onAttach having run first, because dataClassesInterfaces is only set there.
        dataClassesData = dataClassesInterfaces.getDataClassesData();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.next_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With a null parent, the root's XML layout params are not applied at inflation; the
        // fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.step_select_dataclasses_weight, null);

        // The parent fragment manager is used, so SelectDataClassesFragment takes the container
        // slot next to this fragment and is not a child of it; commit applies the change
        // asynchronously.
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.select_data_classes_fragment, new SelectDataClassesFragment(), null);
        ft.commit();

        // The check runs each time the view is created, so a recreated view shows the dialog again
        // for a stay-logged-in session.
        if(mAuthenticationStorage.isStayLoggedIn()){
            mNabUiUtils.showDvAccountDisableDialog(getFragmentActivity());
        }
        if (UserType.isOTTUser(mNabUtil)) {
            mNabUtil.saveDeviceMdn();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        dataClassesInterfaces.releaseDataClasses();
        super.onDestroy();
    }

    public boolean onBack() {
        return dataClassesInterfaces.getDataClassesViewController().onBack();
    }

    boolean isDataclassCriteriaSatisfied() {
        if (dataClassesData == null) {
            return false;
        }
        // Needs at least one selected data class; an empty array gives false.
        return dataClassesData.getSelectedDataClasses().length > 0 ? true : false;
    }

    protected boolean isLocalContentScanFinished() {
        if (dataClassesData == null) {
            return false;
        }
        return dataClassesData.isLocalContentScanFinished();
    }

    protected boolean isNewUser() {
        if (dataClassesData == null) {
            return false;
        }
        return dataClassesData.isNewUser();
    }

    protected boolean isSignUpFlowContactsOnlyAccountCreationEnabled() {
        if (dataClassesData == null) {
            return false;
        }
        // False while no data is loaded; otherwise the answer comes only from the
        // showFooterForSignUpFlow flag and not from the data.
        return featureFlag.getFlag("showFooterForSignUpFlow");
    }

    protected void notifyUserIfNoDataClassesSelected() {
        // Reads the data fresh from the host rather than the cached field; nothing is shown if the
        // feature is off, the host gives null, or at least one class is selected.
        if (featureManagerProvider.get().isFeatureEnabled("showZeroUsageNotifications")) {
            DataClassesData dataClassesData = getDataClassesData();
            if ((dataClassesData != null) && (dataClassesData.getSelectedDataClasses().length == 0)) {
                notificationManager.showNotification(6567685);
            }
        }
    }

    @Override
    public void onDataClassesDataUpdated() {
        // Invalidating the menu makes the framework call onPrepareOptionsMenu again, so Next is
        // checked against the new data.
        toggleNextButton();
    }

    @Override
    public void onDataClassSelectionUpdated(DataClass dataClass) {
        // For example, a new user with the flag on who unticks the last class gets Next disabled
        // and the blocking no-selection dialog; an existing user without the up-sell promotion
        // gets neither.
        if (isNewUser() || mNabUtil.isUserEligibleForUpSellPromotion()) {
            if (isSignUpFlowContactsOnlyAccountCreationEnabled()) {
                mLog.debug(TAG, "onDataClassSelectionUpdated toggling next button");
                toggleNextButton();
                if (!isDataclassCriteriaSatisfied()) {
                    showNoDataclassSelectedDialog();
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays false for items this fragment does not handle, so other handlers can take them.
        boolean retValue = false;

        int itemId = item.getItemId();

        if (android.R.id.home == itemId) {
            notifyUserIfNoDataClassesSelected();
            if (onBack()) {
                retValue = true;
            } else {
                // When the view controller does not consume back, the whole activity is closed and
                // the item is still reported as unhandled.
                getFragmentActivity().finish();
            }
        } else if (itemId == R.id.menu_next) {
            notifyUserIfNoDataClassesSelected();
            handleNextButton();
            retValue = true;
        }

        return retValue;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menuItem = menu.findItem(R.id.menu_next);

        if (isNewUser() || mNabUtil.isUserEligibleForUpSellPromotion()) {
            // Example: a new user with the scan done and 2 classes selected gets Next enabled;
            // before the scan ends, or with 0 selected, it is disabled.
            if (isLocalContentScanFinished() && isDataclassCriteriaSatisfied()) {
                mLog.debug(TAG, "enabling next button");
                menuItem.setEnabled(true);
            } else {
                mLog.debug(TAG, "disabling next button");
                menuItem.setEnabled(false);
            }
        } else {
            // existing users can go next
            menuItem.setEnabled(true);
        }

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onStart() {
        signUpFlowSelectDataClassesFragmentSuperOnStart();

        mLog.debug(TAG, "in onStart, save default whenToBackup value");
        // Initialize the settings with the Default values
        mNabUtil.updateSettingsIntervalWithDefault();

        // Registered only while started; onStop undoes this, so updates arriving while stopped do
        // not touch the menu.
        if (dataClassesData != null) {
            dataClassesData.register(this);
        }
    }

    @Override
    public void onStop() {
        if (dataClassesData != null) {
            dataClassesData.unregister(this);
        }
        super.onStop();
    }

    protected void showProgressDialog(int stringId) {
        FragmentActivity activity = getFragmentActivity();
        // Hosts that are not a NabBaseActivity get no progress dialog, and the call does nothing.
        if (activity instanceof NabBaseActivity) {
                        ((NabBaseActivity) activity).showProgressDialog(
                ((NabBaseActivity) activity).getString(stringId));
        }
    }

    protected void dismissProgressDialog() {
        FragmentActivity activity = getFragmentActivity();
        if (activity instanceof NabBaseActivity) {
                        ((NabBaseActivity) activity).dismissProgressDialog();
        }
    }

    protected DataClassesData getDataClassesData() {
        DataClassesData retObj = null;
        // Returns null when the fragment is detached, because getActivity then gives null.
        DataClassesInterfaces signUpFlowStepDataClassesActivity = getSignUpFlowStepDataClassesActivity();
        if (signUpFlowStepDataClassesActivity != null) {
            retObj = signUpFlowStepDataClassesActivity.getDataClassesData();
        }
        return retObj;
    }

    FragmentActivity getFragmentActivity() {
        return getActivity();
    }

    SignUpFlowStepDataClasses getSignUpFlowStepDataClassesActivity() {
        // An unchecked cast, so a host that is not a SignUpFlowStepDataClasses throws
        // ClassCastException; a null activity passes through as null.
        return (SignUpFlowStepDataClasses) getFragmentActivity();
    }

    public void handleNextButton() {
        // Account creation is requested first and the listener is notified afterwards, both with
        // the current activity, so the fragment must still be attached.
        getSignUpFlowStepDataClassesActivity().createAccountWithGedAndQuotaCheck(dataClassesInterfaces, false);
        selectDataClassesListener.onScreenFinishedSuccess(getFragmentActivity());
    }

    /**
     * Static so that SignUpFlowDialogListener can reach it without an instance; it is the OK
     * action of the no-selection dialog.
     */
    public static void dismissDialog(DialogInterface dialog, int which) {
        dismissDialogAction(dialog, which);
    }

    void showNoDataclassSelectedDialog() {

        int buttonTextId = R.string.ok;
        // ok dialog
        DialogDetails dialogDetails =
                new DialogDetails(getFragmentActivity(), null, getString(R.string.no_dataclasses_selected_dialog_title),
                        getString(R.string.no_dataclasses_selected_dialog_description),
                        getString(buttonTextId), new SignUpFlowDialogListener(0));
        Dialog alertDialog = dialogFactory.createAlertDialogFromDetails(dialogDetails);

        // Not cancelable, so back presses and outside taps leave it open; only the OK button,
        // through SignUpFlowDialogListener type 0, closes it.
        alertDialog.setCancelable(false);
        alertDialog.setOwnerActivity(getFragmentActivity());
        alertDialog.show();
    }

    /**
     * These wrappers give the lifecycle overrides their super calls through package-private
     * methods.
     */
    void superOnAttach(Activity activity) {
        super.onAttach(activity);
    }

    void superOnCreateSignUpFlow(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    void signUpFlowSelectDataClassesFragmentSuperOnStart() {
        super.onStart();
    }

    void toggleNextButton() {
        // Needs an attached fragment; when detached, getFragmentActivity returns null and this
        // call throws NullPointerException.
        getFragmentActivity().invalidateOptionsMenu();
    }
}
