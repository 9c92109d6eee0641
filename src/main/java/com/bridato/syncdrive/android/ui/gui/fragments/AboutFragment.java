/*
 * Shows an About screen as a list of settings rows, each with a numeric id, and reacts to taps on
 * them. onCreateView decides which rows exist from configuration and URL checks, wraps them in a
 * SettingsAdapter and listens to the list; onItemClick then switches on the tapped row's id to
 * open a web page, the privacy policy, the licenses screen or a version page. Web and version
 * pages appear by handing an argument bundle to the host activity, which must implement
 * FragmentReplacer for anything to show.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity;
import com.bridato.syncdrive.android.ui.gui.activities.LicensesInfoActivity;
import com.bridato.syncdrive.android.ui.nab.adapters.SettingsAdapter;
import com.bridato.syncdrive.android.ui.nab.model.HelpSettingsModel;
import com.bridato.syncdrive.android.ui.nab.model.LogoutSettingsModel;
import com.bridato.syncdrive.android.ui.nab.model.MessageCenterSettingsModel;
import com.bridato.syncdrive.android.ui.nab.model.SettingsRow;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper;
import com.minonia.android.utils.localization.LocalizationUrlProvider;
import com.minonia.mockable.android.content.IntentFactory;

import java.util.ArrayList;
import java.util.List;

import unnamed.BundleLogHelper;

public class AboutFragment extends BaseInjectableFragment implements AdapterView.OnItemClickListener {

    /**
     * Created in onCreateView when the list is built; onItemClick reads the tapped row from it, so
     * taps rely on that setup having run.
     */
    public SettingsAdapter settingsAdapter;

    IntentFactory appContext;
    MessageCenterSettingsModel messageCenterModel;
    LogoutSettingsModel logoutModel;
    HelpSettingsModel helpModel;
    LocalizationUrlProvider localizationHelper;
    ActivityLauncher activityLauncher;
    SettingsDatabaseWrapper settingsDatabase;

    /**
     * Packs the row id as index, the display name and the URL into a bundle and asks the host
     * activity to swap in the page; if the activity is not a FragmentReplacer the request is
     * dropped without any message.
     */
    final void showWebPage(int settings, String name, String url) {
        String aboutTag = "AboutFragment";
        // The bundle comes from the log helper, which also records the name and URL under the
        // AboutFragment tag before the extra keys are added.
        Bundle args = BundleLogHelper.logAndCreateBundle(mLog, aboutTag, "AboutFragment name ::%s & url :: %s", new Object[] {name, url});
        args.putString("web_view_url", url);
        args.putString("name", name);
        args.putInt("index", settings);
        FragmentActivity activity = getActivity();
        if (activity instanceof FragmentReplacer) {
            ((FragmentReplacer) activity).replaceFragment(args);
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public final View onCreateView(final LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        View view = null;
        // With no parent container no view is built and no rows are created.
        if (container == null) {
            return null;
        }
        List<SettingsRow> rows = new ArrayList<>();
        // The terms row needs both a non-empty terms URL from the localization provider and terms
        // of service not disabled in the API configuration; either check failing hides it.
        if (!(TextUtils.isEmpty(localizationHelper.getValue())) && !mApiConfigManager.isTermsOfServiceDisabled()) {
            rows.add(getSettingsRow(101, getString(R.string.terms_of_service)));
        }
        if (featureManagerProvider.get().isPrivacyPolicyEnabled() && !(TextUtils.isEmpty(
                localizationHelper.getPrivacyPolicyUrl()))) {
            rows.add(getSettingsRow(102, getString(R.string.privacy_policy)));
        }
        if (!TextUtils.isEmpty(mApiConfigManager.getCcpaUrl2())) {
            rows.add(getSettingsRow(105, getString(R.string.ccpa_url)));
        }
        // License and version rows are added unconditionally, so the list holds from two to six
        // rows; for example, with only a CCPA URL configured the rows are CCPA, license and
        // version.
        rows.add(getSettingsRow(103, getString(R.string.license)));
        rows.add(getSettingsRow(104, getString(R.string.app_version)));
        if (!TextUtils.isEmpty(localizationHelper.getAccessibilityNotCompliantUrl())) {
            rows.add(getSettingsRow(402, getString(R.string.accessibility_not_compliant_name)));
        }
        if (1 == rows.size()) {
            ((BaseActivity) getActivity()).setActionBarTitle(rows.get(0).getTitle());
            view = inflater.inflate(R.layout.app_version, null);
        } else {
            SettingsRow[] settingsRows = new SettingsRow[rows.size()];
            rows.toArray(settingsRows);
            // The rows are handed over as an array in the same order they were added above.
            settingsAdapter = new SettingsAdapter(getActivity(), R.layout.setting_item, settingsRows
                    , null, null, messageCenterModel, logoutModel, helpModel, mLog, settingsDatabase);
            view = inflater.inflate(R.layout.about, null);
            ListView list = (ListView) view.findViewById(android.R.id.list);
            // This fragment is the click listener, so every tap on the list arrives in
            // onItemClick.
            list.setOnItemClickListener(this);
            list.setAdapter(settingsAdapter);
        }
        return view;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, View view, final int position, long rowId) {
        // The item at the tapped position is one of the SettingsRow objects built in onCreateView,
        // and its id selects the action.
        SettingsRow currentRow = (SettingsRow) settingsAdapter.getItem(position);
        switch (currentRow.getId()) {
            case 101:
                showWebPage(101, currentRow.getTitle(), localizationHelper.getValue());
                break;
            case 102:
                // Unlike the other URL rows, the privacy policy does not go through showWebPage;
                // the launcher opens it from the current context.
                activityLauncher.launchPrivacyPolicy(getContext(), false);
                break;
            case 103:
                startActivity(new Intent(getActivity(), LicensesInfoActivity.class));
                break;
            case 104:
                String title = currentRow.getTitle();
                // The version page receives a bundle holding only the row title, with no URL or
                // index.
                Bundle args = new Bundle();
                args.putString("name", title);
                FragmentActivity activity = getActivity();
                if (activity instanceof FragmentReplacer) {
                    ((FragmentReplacer) activity).replaceFragment(args);
                }
                break;
            case 105:
                showWebPage(105, currentRow.getTitle(), mApiConfigManager.getCcpaUrl2());
                break;
            case 402:
                showWebPage(402, currentRow.getTitle(), localizationHelper.getAccessibilityNotCompliantUrl());
                break;
            default:
                break;
        }
        // Runs after each tap, whichever branch was taken, so the list redraws from the adapter.
        settingsAdapter.notifyDataSetChanged();
    }
}
