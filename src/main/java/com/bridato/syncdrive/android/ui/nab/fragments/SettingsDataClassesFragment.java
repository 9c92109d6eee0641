/*
 * Shows the settings screen where the user picks which data classes to back up, and decides on
 * close whether and how to save that choice. The host activity holds the selection state and
 * receives the outcome, so it must implement both DataClassesInterfaces and
 * SettingsDataClassesListener. Closing goes through prepareToClose, called from the optional save
 * button or by the host. When the selection changed, contacts is selected and the device passes
 * the GED check, one or two dialogs may come first, and their listener classes call back into
 * saveDataClassesSelection or into each other. Saving stores the selection, records analytics,
 * tells the host and may sync user preferences.
 */
package com.bridato.syncdrive.android.ui.nab.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.ui.analytics.SettingsAnalyticsTracker;
import com.bridato.syncdrive.android.ui.gui.fragments.BaseInjectableFragment;
import com.bridato.syncdrive.android.ui.nab.model.DataClass;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesData;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesInterfaces;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesViewController;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.userpreferences.UserPreferencesService;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;

public class SettingsDataClassesFragment extends BaseInjectableFragment implements View.OnClickListener {

    /**
     * Argument key read by onCreateView to decide whether to show the save button; written only by
     * newSettingsDataClassesFragment.
     */
    private static String PARAM_SHOW_SAVE_BUTTON = "SettingsDataClassesFragment.SaveButton";

    /**
     * Implemented by the host activity, which getSettingsDataClassesListener casts without a type
     * check. The phone number comes from the Google account dialog, and is null when that dialog
     * was not shown or gave none.
     */
    public interface SettingsDataClassesListener {
        void onSettingsDataClassesUpdated(DataClass[] dataClasses, String phoneNumber);
        void onSettingsDataClassesNoChange();
    }

    /**
     * Handles the Google account dialog. A non-null number saves the selection with it; a null
     * number or the negative button both lead to the just-so-you-know dialog.
     */
    static final class GoogleAccountDialogListener
            implements NabUiUtils.GoogleTwoButtonDialogListener {

        private final SettingsDataClassesFragment fragment;

        GoogleAccountDialogListener(final SettingsDataClassesFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClickNegative() {
            fragment.showJustSoYouKnow();
        }

        @Override
        public void onClickPositive(String phoneNumber) {
            if (phoneNumber != null) {
                fragment.saveDataClassesSelection(phoneNumber);
            } else {
                onClickNegative();
            }
        }
    }

    /**
     * Handles the follow-up dialog. Negative goes back to the Google account dialog; positive
     * turns contacts off and saves with no phone number.
     */
    static final class JustSoYouKnowDialogListener
            implements NabUiUtils.TwoButtonsDialogListener {

        private final SettingsDataClassesFragment fragment;

        JustSoYouKnowDialogListener(final SettingsDataClassesFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClickNegative() {
            fragment.showGoogleAccountDialog();
        }

        @Override
        public void onClickPositive() {
            DataClassesData dataClassesData = fragment.getDataClassesData();
            if (dataClassesData != null) {
                // Contacts is deselected before saving, so both the saved selection and the
                // analytics tags show contacts off.
                dataClassesData.selectDataClass("contacts.sync",
                        false);
            }
            fragment.saveDataClassesSelection(null);
        }

    }

    /**
     * These fields are set by SettingsDataClassesFragment_MembersInjector after construction and
     * stay null until then.
     */
    SettingsAnalyticsTracker analyticsSettings;

    NabUiUtils nabUiUtils;

    ResourceFormatter placeholderHelper;

    UserPreferencesService userPreferencesService;

    NotificationManager notificationManager;

    public SettingsDataClassesFragment() {
    }

    /**
     * Returns null when the fragment is not attached. Otherwise the host must implement
     * DataClassesInterfaces, or the cast throws ClassCastException.
     */
    private DataClassesData getDataClassesData() {
        DataClassesData dataClassesData = null;
        FragmentActivity activity = getActivity();
        if (activity != null) {
            dataClassesData = ((DataClassesInterfaces) activity).getDataClassesData();
        }
        return dataClassesData;
    }

    /**
     * Use this factory rather than the constructor, so the save-button flag travels in the
     * arguments Bundle.
     */
    public static SettingsDataClassesFragment newSettingsDataClassesFragment(boolean showSaveButton) {
        SettingsDataClassesFragment df = new SettingsDataClassesFragment();
        Bundle b = new Bundle(1);
        b.putBoolean(PARAM_SHOW_SAVE_BUTTON, showSaveButton);
        df.setArguments(b);
        return df;
    }

    /**
     * Every save path ends here. The selection is stored first, then read back for tagging and for
     * the host, and user preferences sync last. Does nothing when detached.
     */
    private void saveDataClassesSelection(String phoneNumber) {
        DataClassesData dataClassesData = getDataClassesData();
        if (dataClassesData == null) {
            return;
        }
        dataClassesData.saveDataClassesSelection();
        DataClass[] dataClasses = dataClassesData.getDataClasses();
        tagChangedDataClasses(dataClasses);

        SettingsDataClassesListener listener = getSettingsDataClassesListener();
        if (listener != null) {
            listener.onSettingsDataClassesUpdated(dataClasses, phoneNumber);
        }
        //Checking feature toggle and in case if it enabled only then sync userPreferences
        if (featureManagerProvider.get().isUserPreferencesBackupEnabled()) {
            userPreferencesService.syncUserPreferences(null);
        }
    }

    /**
     * Builds one analytics entry per data class, keyed "Back Up " plus the tracker's name for its
     * type. Example: previousSelectedState false and selected true gives "Yes"; both true gives
     * "No Change". All entries are sent together in one tagSettingModifications call after the
     * loop, while tagSettingToggle is called once for each class.
     */
    private void tagChangedDataClasses(DataClass[] dataClasses) {
        androidx.collection.ArrayMap<String, String> map = new androidx.collection.ArrayMap<>();

        for (DataClass dataClass : dataClasses) {
            String dcModification = "No Change";
            if (dataClass.selected != dataClass.previousSelectedState) {
                dcModification = dataClass.selected ? "Yes" : "No";
            }
            map.put("Back Up ".concat(analyticsSettings.mapSyncKeyToDataClass(dataClass.type)),
                    dcModification);

            //Set changed data class state to tag manager
            analyticsSettings.tagSettingToggle(dataClass.type, dataClass.selected);
        }
        analyticsSettings.tagSettingModifications(map);
    }

    /**
     * Looks up the child fragment at R.id.select_data_classes_fragment. Returns null when
     * detached, or when that fragment is missing or of another type.
     */
    @Nullable
    public DataClassesViewController getDataClassesViewController() {
        DataClassesViewController dcvc = null;
        if (getActivity() != null) {
            Fragment f = getChildFragmentManager()
                    .findFragmentById(R.id.select_data_classes_fragment);
            if (f instanceof DataClassesViewController) {
                dcvc = (DataClassesViewController) f;
            }
        }
        return dcvc;
    }

    /**
     * Null when detached; the cast throws if the host does not implement
     * SettingsDataClassesListener.
     */
    SettingsDataClassesListener getSettingsDataClassesListener() {
        SettingsDataClassesListener result = null;
        FragmentActivity activity = getActivity();
        if (activity != null) {
            result = (SettingsDataClassesListener) activity;
        }
        return result;
    }

    /**
     * Needs both the "showZeroUsageNotifications" feature and a non-null data set with zero
     * selected classes; a null argument shows nothing.
     */
    protected void notifyUserIfNoDataClassesSelected(final DataClassesData dataClassesData) {
        FeatureConfig featureConfig = featureManagerProvider.get();
        if (featureConfig.isFeatureEnabled("showZeroUsageNotifications") && dataClassesData != null
                && dataClassesData.getSelectedDataClasses().length == 0) {
            // Id of the notification shown when no data class is selected
            notificationManager.showNotification(6567685);
        }
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            prepareToClose(activity);
        }
    }

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Inflated with no parent, hence the lint suppression; the root's layout params are not
        // resolved against container.
        View view = inflater.inflate(R.layout.setting_dataclasses, null);

        Bundle b = getArguments();
        if (b != null) {
            // When arguments are missing or the flag is false, the button stays as the layout
            // defines it.
            if (b.getBoolean(PARAM_SHOW_SAVE_BUTTON)) {
                View saveButtonView = view.findViewById(android.R.id.button1);
                saveButtonView.setVisibility(View.VISIBLE);
                saveButtonView.setOnClickListener(this);
            }
        }

        return view;
    }

    @Override
    public void onDetach() {
        FragmentActivity activity = getActivity();
        // Runs before super.onDetach, so getActivity still returns the host whose data classes are
        // released.
        if (activity != null) {
            ((DataClassesInterfaces) activity).releaseDataClasses();
        }
        super.onDetach();
    }

    /**
     * Returns false only when the Google account dialog was shown, so the caller keeps the screen
     * open and a dialog callback does the saving. Every path that returns true then checks for an
     * empty selection.
     */
    public boolean prepareToClose(FragmentActivity activity) {
        DataClassesData dataClassesData = getDataClassesData();
        if (dataClassesData != null && dataClassesData.hasDataClassesChanged()) {
            // Data class selection changed
            DataClass contactsDataClass =
                    dataClassesData.getDataClass("contacts.sync");
            // The Google dialog is considered only when contacts exists, is selected and the
            // device passes isDeviceGED. Otherwise a changed selection is saved at once with no
            // phone number.
            if (contactsDataClass != null && contactsDataClass.selected &&
                    nabUiUtils.isDeviceGED(activity)) {
                if(nabUiUtils.checkGoogleDialogNeedToShow(activity)) {
                    showGoogleAccountDialog();
                    return false;
                } else {
                    saveDataClassesSelection(null);
                }
            } else {
                saveDataClassesSelection(null);
            }

        } else {
            // Nothing has changed
            SettingsDataClassesListener listener = getSettingsDataClassesListener();
            if (listener != null) {
                listener.onSettingsDataClassesNoChange();
            }
        }
        notifyUserIfNoDataClassesSelected(dataClassesData);
        return true;
    }
    
    /**
     * Each call binds a new listener to this fragment; nothing is shown when detached.
     */
    void showGoogleAccountDialog() {
        FragmentActivity activity = getActivity();
            if (activity != null) {
                NabUiUtils.GoogleTwoButtonDialogListener listener = new GoogleAccountDialogListener(this);
                nabUiUtils.showGoogleAccountDialog(activity, listener);
            }
    }

    void showJustSoYouKnow() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            NabUiUtils.TwoButtonsDialogListener listener = new JustSoYouKnowDialogListener(this);
            nabUiUtils.showJustSoYouKnow(activity, listener);
        }
    }

}
