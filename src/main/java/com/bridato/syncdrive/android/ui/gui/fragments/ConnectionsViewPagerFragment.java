/*
 * Builds a tabbed pager of contact, call-log and message backup screens. For each tab it picks
 * either a backup fragment or a placeholder fragment, based on the stored sync counts, the sync
 * settings and the granted permissions. initialize() runs from onViewCreated when the host is a
 * ConnectionsViewPager and fills the shared tabs array, which the inner adapter then reads for the
 * page count, the titles and fragment creation. The adapter records the primary backup fragment
 * and the last shown page, and onRequestPermissionsResult uses that fragment to uncheck its
 * auto-backup box when a permission is refused. The inherited analyticsEnabled flag marks that
 * setup has run, and refreshTabs does nothing until it is set.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.att.personalcloud.R;
import com.google.android.material.tabs.TabLayout;
import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppQueryDto;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager;
import com.bridato.syncdrive.android.model.permission.PermissionSets;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivityCallbacks;
import com.bridato.syncdrive.android.ui.analytics.ScreenTagger;
import com.bridato.syncdrive.android.ui.gui.activities.ConnectionsViewPager;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.minonia.android.features.backup.UnsupportedBackupOptionsBuilder;

import java.util.Collection;
import java.util.LinkedHashMap;

public class ConnectionsViewPagerFragment extends TabbedPagerFragment
        implements PagingActivityCallbacks, FragmentActionModeListener {

    /**
     * Filled by initialize() in display order; the adapter indexes it directly, so it must be set
     * before the adapter is created.
     */
    protected Tab[] tabs;
    /**
     * Null until initialize() runs, yet onRequestPermissionsResult and refreshTabs dereference it.
     */
    protected ConnectionsPagerAdapter pagerAdapter;
    com.minonia.android.analytics.service.localytics.ContactsFragmentProvider localyticsService;
    FragmentProvider fragmentFactory;
    /**
     * Adapter type named by the launching extras; when it matches a tab's type, that tab opens
     * first instead of the stored position.
     */
    private String navigationFrom;
    SyncConfigurationPrefHelper syncSettings;

    PermissionRequestManager permissionManager;

    ScreenTagger analyticsManager;

    com.minonia.android.features.backup.BackUpController backupHelper;
    NabUtil nabUtil;
    NabUiUtils nabUiUtils;

    PreferencesApi preferences;
    /**
     * Read from the extras; when true and restricted mode is off, only the contacts tab is built.
     */
    protected boolean standAlone;

    @Override
    public final void onDataContentChanged(boolean aTurnedOn) {
    }

    /**
     * The paging callbacks here are stubs: collection name, content type and query all return
     * null.
     */
    @Override
    public final String getCollectionName() {
        return null;
    }

    @Override
    public final String getContentType() {
        return null;
    }

    @Override
    public final CloudAppQueryDto getQueryDto(String aCollectionName) {
        return null;
    }

    /**
     * Sets up the title, the tabs and the pager.
     */
    public final void initialize() {
        // The inherited analyticsEnabled flag serves as the initialized marker; it is set just
        // before the pager is built, so a second call returns here without rebuilding the tabs or
        // the adapter.
        if (analyticsEnabled) {
            return;
        }
        Intent intent = createAnalyticsIntent();
        Bundle args = intent.getExtras();
        if (args != null) {
            navigationFrom = args.getString("navigation_from");
            standAlone = args.getBoolean("is_stand_alone_version", false);
        }
        // Keys 1, 3 and 4 are inserted in ascending order and LinkedHashMap keeps insertion order,
        // so tabs come out as Contacts, Calls, Messages with absent ones skipped; e.g. calls off
        // and messages on gives [Contacts, Messages].
        LinkedHashMap<Integer, Tab> mTabsSupportMap = new LinkedHashMap<>();
        String adapterType = "CONTACTS";
        String title = getString(R.string.connections_contact_name);
        syncSettings.isSettingEnabled("contacts.sync");
        Tab mcTab = new Tab(title, adapterType);
        mTabsSupportMap.put(1, mcTab);
        // Restricted mode overrides both the stand-alone flag and the per-feature switches, so in
        // that mode all three tabs are built.
        if(!standAlone || mApiConfigManager.isRestrictedMode()) {
            if (mApiConfigManager.isCallsEnabled() ||
                    mApiConfigManager.isRestrictedMode()) {
                adapterType = "CALL_LOGS";
                title = getString(R.string.dataclass_connections_calls);
                syncSettings.isSettingEnabled("calllogs.sync");
                Tab clTab = new Tab(title, adapterType);
                mTabsSupportMap.put(3,  clTab);
            }
            if (mApiConfigManager.isMessagesEnabled() ||
                     mApiConfigManager.isRestrictedMode()) {
                adapterType = "MESSAGES";
                title = getString(R.string.dataclass_messages);
                syncSettings.isSettingEnabled("messages.sync");
                Tab mTab = new Tab(title, adapterType);
                mTabsSupportMap.put(4, mTab);
            }
        }
        // The array is pre-sized to the map size, so toArray fills it in place.
        tabs = new Tab[mTabsSupportMap.size()];
        Collection<Tab> collection = mTabsSupportMap.values();
        tabs = collection.toArray(tabs);
        // The plain contacts title is used when the resource flag asks for it, in contacts-only
        // mode, or when calls and messages are both switched off; otherwise the connections title
        // is shown.
        if (getResources().getBoolean(R.bool.contacts_title) ||
                 mApiConfigManager.isContactsOnlyMode() ||
                (!mApiConfigManager.isMessagesEnabled() && !mApiConfigManager.isCallsEnabled())) {
            setActionBarTitleRes(R.string.dataclass_contacts);
        } else {
            setActionBarTitleRes(R.string.home_btn_connections);
        }
        setActionbarUnderline(mApiConfigManager.isContactsOnlyMode());
        if (isWaitingForAuth2()) {
            dialogFactory.showProgress(getActivity(), null);
        }

        // Get last visited position
        int lastPos = -1;
        // A matching navigation_from takes priority over the stored position; e.g. "MESSAGES" with
        // tabs [Contacts, Messages] gives position 1.
        if (navigationFrom != null) {
            for (int j = 0; j < tabs.length; j++) {
                if (tabs[j].adapterType.equals(navigationFrom)) {
                    lastPos = j;
                    break;
                }
            }
        }
        // Falls back to the position that setPrimaryItem stores, defaulting to 0;
        // ViewPager.setCurrentItem clamps a stored value beyond the current tab count.
        if (lastPos == -1) {
            lastPos = preferences.getIntOrDefault(0, "ccvp_last_visited");
        }
        // Set before setupPager, so refreshTabs, which checks the same flag, can reach the adapter
        // created below.
        analyticsEnabled = true;
        setupPager();
        // Runs pending child-fragment transactions now, before the new adapter is attached to the
        // pager.
        getChildFragmentManager().executePendingTransactions();
        pagerAdapter = new ConnectionsPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // With at most three tabs, a limit of four keeps every page alive, so switching tabs does
        // not destroy and recreate their fragments.
        viewPager.setOffscreenPageLimit(4);
        setupTabLayout(pagerAdapter);
        viewPager.setCurrentItem(lastPos);
        // The tab strip is hidden whenever there is only one page to choose from.
        if (mApiConfigManager.isContactsOnlyMode() || tabs.length == 1) {
            if(tabLayout != null) {
                tabLayout.setVisibility(View.GONE);
            }
        }
        // Only a start on the first tab is tagged here; this method does not tag a restored
        // nonzero position.
        if (lastPos == 0)
            trackTabView(lastPos);
        // First-use trigger: once the flag is stored as true, later calls skip this block. The
        // flag is written even when there is no context and no backup was started.
        if (nabUiUtils.isHomeScrFirstUse() && !nabUtil.getNabPreferences().getBoolean(
                "is_contact_first_sync", false)) {
            Context context = getContext();
            if (context != null) {
                UnsupportedBackupOptionsBuilder builder = new UnsupportedBackupOptionsBuilder();
                builder.setFlag2048();
                backupHelper.start(context, builder.build());
            }
            nabUtil.getNabPreferences().edit().putBoolean("is_contact_first_sync", true).apply();
        }
    }


    /**
     * Tags each tab as it is selected, before the base class handles the selection.
     */
    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        trackTabView(tab.getPosition());
        super.onTabSelected(tab);
    }

    @Override
    public final boolean isFragmentPrimary(int position) {
        return false;
    }

    @Override
    public final boolean isPagingActivityForeground() {
        return true;
    }

    @Override
    public final void finishActivity() {
        // Does nothing when the fragment is no longer attached to an activity.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public final void unfreezeActivity() {}

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_pager, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Setup is tied to this host activity; under any other activity the layout is inflated but
        // the tabs, adapter and pager are never set up.
        if (getActivity() instanceof ConnectionsViewPager) {
            initialize();
        }
    }

    @Override
    public final void activateActionMode(boolean active) {

    }

    /**
     * Pairs a display title with the adapter type string that decides which fragment getItem
     * builds and which sync setting trackTabView reads.
     */
    static final class Tab {
        private String title;
        String adapterType;

        Tab(String title, String adapterType) {
            this.title = title;
            this.adapterType = adapterType;
        }

        static String getTitle(Tab tab) {
            return tab.title;
        }
    }
    /**
     * Pager adapter that creates the fragment for each connections tab and keeps
     * track of the current backup fragment.
     */
    final class ConnectionsPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
        /**
         * Set by setPrimaryItem and null until a backup fragment has been primary; it keeps the
         * previous fragment when a page that does not qualify becomes primary.
         */
        BackupActionFragment currentFragment;

        ConnectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int index) {
            // Stays null for any adapter type not handled below; the built arguments are then
            // dropped and null is returned.
            Fragment fragment = null ;
            Bundle args = new Bundle();
            args.putString("adapter_type", tabs[index].adapterType);
            String adapterType = tabs[index].adapterType;
            if ("CONTACTS".equals(adapterType) || "FAVORITES".equals(adapterType)) {
                // Without the data-class toggle, a tab counts as backed up when its stored sync
                // count is positive; e.g. contacts_sync_count 12 gives the backup fragment, while
                // 0 gives the placeholder from getScreenFactory.
                if(!mApiConfigManager.isDataClassToggleEnabled()) {
                    long field = preferences.getInt2("contacts_sync_count");
                    if (field > 0) {
                        fragment = (Fragment) localyticsService.get();
                    } else {
                        fragment = fragmentFactory.getScreenFactory();
                    }
                } else {
                    // With the toggle on, the backup fragment needs both the sync setting and the
                    // permissions; failing either turns the contacts setting off so it matches the
                    // placeholder shown.
                    if (syncSettings.isSettingEnabled("contacts.sync")
                            && permissionManager.checkPermissions(getActivity(), PermissionSets.accountContactPermissions)) {
                        fragment = (Fragment) localyticsService.get();
                    } else {
                        syncSettings.setSyncEnabled("contacts.sync", false);
                        fragment = fragmentFactory.getScreenFactory();
                    }
                }
            } else if ("MESSAGES".equals(adapterType)) {
                if(!mApiConfigManager.isDataClassToggleEnabled()) {
                    long field = 0;
                    // The count may be stored as a long or an int, so a ClassCastException from
                    // the long read falls back to the int read.
                    try {
                        field = preferences.getLong2(0L, "messages_sync_count");
                    } catch(ClassCastException e) {
                        field = preferences.getInt2("messages_sync_count");
                    }
                    if (field > 0) {
                        fragment = new ItemBackupFragment();
                    } else {
                        fragment = fragmentFactory.getScreenFactory();
                    }
                } else {
                    // With the toggle on, restricted mode alone is enough to yield the placeholder
                    // for messages, and the messages setting is then turned off.
                    if(syncSettings.isSettingEnabled("messages.sync")
                            && permissionManager.checkPermissions(getActivity(), PermissionSets.smsReceivePermissions)
                            && !mApiConfigManager.isRestrictedMode()) {
                        fragment = new ItemBackupFragment();
                    } else {
                        syncSettings.setSyncEnabled("messages.sync", false);
                        fragment = fragmentFactory.getScreenFactory();
                    }
                }
            } else if("CALL_LOGS".equals(adapterType)) {
                if(!mApiConfigManager.isDataClassToggleEnabled()) {
                    long field = 0;
                    try {
                        field = preferences.getLong2(0L, "call_logs_sync_count");
                    } catch(ClassCastException e) {
                        field = preferences.getInt2("call_logs_sync_count");
                    }
                    if (field > 0) {
                        fragment = new ItemBackupFragment();
                    } else {
                        fragment = fragmentFactory.getScreenFactory();
                    }
                } else {
                    // Same rule as for messages, except that a failed check here leaves the
                    // calllogs setting as it is.
                    if (syncSettings.isSettingEnabled("calllogs.sync")
                            && permissionManager.checkPermissions(getActivity(), PermissionSets.callLogPermissions)
                            && !mApiConfigManager.isRestrictedMode()) {
                        fragment = new ItemBackupFragment();
                    } else {
                        fragment = fragmentFactory.getScreenFactory();
                    }
                }
            }
            // Each tab's arguments carry its last sync time and backed-up count, and for calls and
            // messages also whether syncing is on.
            if(adapterType.equals("CALL_LOGS")) {
                args.putLong("calls_items_timestamp", preferences.getLong2(0L, "call_logs_last_sync_key"));
                try {
                    args.putLong("calls_items_backedup_count", preferences.getLong2(0L, "call_logs_sync_count"));
                } catch(ClassCastException ex) {
                    args.putLong("calls_items_backedup_count", preferences.getInt2("call_logs_sync_count"));
                }
                args.putBoolean("call_logs_enabled", syncSettings.isSettingEnabled("calllogs.sync"));
            } else if(adapterType.equals("MESSAGES")) {
                args.putLong("mms_items_timestamp", preferences.getLong2(0L, "message_last_sync_key"));
                try {
                    args.putLong("mms_items_backedup_count", preferences.getLong2(0L, "messages_sync_count"));
                } catch(ClassCastException ex) {
                    args.putLong("mms_items_backedup_count", preferences.getInt2("messages_sync_count"));
                }
                args.putBoolean("message_data_class_enabled", syncSettings.isSettingEnabled("messages.sync"));
            } else if(adapterType.equals("CONTACTS")) {
                args.putLong("contacts_items_timestamp", preferences.getLong2(0L, "contacts_last_sync_key"));
                args.putInt("contacts_items_backedup_count", preferences.getInt2("contacts_sync_count"));
            }
            // Index 1 is the second tab whatever its type: Calls when present, otherwise Messages,
            // and no tab when only contacts are shown.
            if ((1 == index)) {
                args.putBoolean("show_history_view", true);
            }
            if (fragment != null) {
                fragment.setArguments(args);
            }
            return fragment;
        }

        @Override
        public final int getCount() {
            // Page count and titles come straight from the tabs array built in initialize().
            return tabs.length;
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return Tab.getTitle(tabs[position]);
        }

        @Override
        public final void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // Keeps only backup fragments that are not AbstractBaseFragment instances, so a
            // placeholder page becoming primary leaves the previous reference in place.
            if (!(object instanceof AbstractBaseFragment) && object instanceof BackupActionFragment) {
                currentFragment = (BackupActionFragment) object;
            }
            // remember the last selected tab
            if(viewPager != null) {
                // Written on every primary-item call; initialize() reads it back as the fallback
                // starting tab.
                preferences.putInt(viewPager.getCurrentItem(),
                        "ccvp_last_visited");
            }
        }

    }

    /**
     * Marks the item checked and consumes the event; the cast requires the menu's MenuItemImpl
     * items.
     */
    @Override
    public final boolean onMenuItemSelected(@NonNull MenuItem item) {
        ((androidx.appcompat.view.menu.MenuItemImpl) item).setChecked(true);
        return true;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mLog.debug("ConnectionsViewPager", "onRequestPermissionsResult called");
        // requireActivity throws IllegalStateException when the fragment is detached, so results
        // that arrive after detach stop here.
        requireActivity();
        permissionManager.onRequestPermissionsResult(requestCode, grantResults, true);
        // True only when every requested permission was granted; e.g. one granted and one denied
        // gives false.
        boolean permissionEnabled = PermissionRequestManager.allGranted(grantResults);
        // This may be null if no backup-action page has become primary yet, so the calls below
        // check it first.
        BackupActionFragment backupActionFragment = pagerAdapter.currentFragment;
        // Request codes 7, 4 and 2 map to call logs, messages and contacts. Each case stores the
        // outcome in the matching sync setting and, on refusal, unchecks the current page's
        // auto-backup box.
        switch (requestCode) {
            case 7:
                syncSettings.setSyncEnabled("calllogs.sync", permissionEnabled);
                if (!permissionEnabled && backupActionFragment != null) {
                    backupActionFragment.uncheckAutoCheckBox();
                }
                break;
            case 4:
                syncSettings.setSyncEnabled("messages.sync", permissionEnabled);
                if (!permissionEnabled && backupActionFragment != null) {
                    backupActionFragment.uncheckAutoCheckBox();
                }
                break;
            case 2:
                syncSettings.setSyncEnabled("contacts.sync", permissionEnabled);
                if (!permissionEnabled) {
                    if (backupActionFragment != null) {
                        backupActionFragment.uncheckAutoCheckBox();
                    }
                } else {
                    // After a granted contacts request, the Google account dialog appears only
                    // when NabUiUtils reports it is needed and a backup page is current.
                    if (nabUiUtils.checkGoogleDialogNeedToShow(requireActivity()) && backupActionFragment != null) {
                        backupActionFragment.showGoogleAccountDialog();
                    }
                }
            // The contacts case falls through to here, which only breaks.
            default:
                break;
        }
    }

    @Override
    public final void onResume() {
        // Restyles the tabs and starts the analytics session on every resume; onPause stops the
        // session again.
        styleTabs();
        startAnalyticsSession();
        getChildFragmentManager().executePendingTransactions();
    }

    @Override
    public final void onPause() {
        super.onPause();
        stopAnalyticsSession();
    }

    protected final void trackTabView(int position) {
        boolean isEnabled = false;
        // FAVORITES shares the contacts setting, and an unmatched type leaves isEnabled false.
        switch (tabs[position].adapterType) {
            case "CONTACTS":
            case "FAVORITES":
                isEnabled = syncSettings.isSettingEnabled("contacts.sync");
                break;
            case "MESSAGES":
                isEnabled = syncSettings.isSettingEnabled("messages.sync");
                break;
            case "CALL_LOGS":
                isEnabled = syncSettings.isSettingEnabled("calllogs.sync");
                break;
        }
        // Tabs whose sync is off are tagged with tagScreen and enabled ones with
        // tagContactsScreen, both with the restricted-mode flag.
        if (!isEnabled) {
            analyticsManager.tagScreen(tabs[position].adapterType, mApiConfigManager.isRestrictedMode() );
        } else {
            analyticsManager.tagContactsScreen(tabs[position].adapterType, mApiConfigManager.isRestrictedMode() );
        }
    }

    public final void refreshTabs(Constants.AuthResponseStage stage, boolean fromAuth) {
        // Returns early whenever the pager has not been initialized yet, with or without
        // fromAuth. Once it has, every call reaches the notify.
        boolean initialized = this.analyticsEnabled;
        if (!initialized) {
            return;
        }
        // When fromAuth is true, this also sets analyticsStarted before the adapter is notified.
        if (fromAuth) {
            if (!initialized) {
                return;
            }
            if (!this.analyticsStarted) {
                this.analyticsStarted = true;
            }
        }
        this.pagerAdapter.notifyDataSetChanged();
    }
}
