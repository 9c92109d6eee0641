/*
 * Lists the accounts from the sync history, each as a row with a color, an icon, a contact count
 * and a label. After injection in onAttach, onCreateView sets up the RecyclerView and starts a
 * ContactBackupTask with the injected dispatcher and service. That task later reads the
 * RecyclerView back through getRecyclerView and installs the adapter. AccountItem is the row
 * model, and findSourceIndex gives each row the rank that ContactItemComparator sorts on. Every
 * visible options menu item is hidden while this fragment prepares its menu.
 */
package com.minonia.android.nabsyncvox.ui.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.att.personalcloud.R;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.share.ux.di.SuspendedFileLookup;
import com.minonia.android.util.Logger2;
import com.minonia.nab.sync.SyncService2;
import com.minonia.nab.vox.service.NabSyncService;
import com.minonia.nab.vox.sync.tools.history.SyncHistoryAccount;

/**
 * Shows the status of contact backup/sync as a list of the synced accounts.
 */
public class ContactBackupFragment extends Fragment {

    /**
     * Zero ranks unlisted account types ahead of every listed one, because listed types get 1 or
     * more and rows are sorted in ascending order.
     */
    final static public int DEFAULT_POSITION = 0;

    /**
     * Package-private, like logger and service, so ContactBackupFragmentInjector can assign it
     * directly.
     */
    DispatcherProvider dispatcher;

    /**
     * Read by ContactBackupTask, which hands it to the adapter, and by ContactsLauncher to log
     * launch errors.
     */
    Logger2 logger;

    /**
     * Null until onCreateView runs; ContactBackupTask reads it only after checking that the
     * fragment is still added.
     */
    private RecyclerView recyclerView;

    SyncService2 service;

    public static final class AccountItem {
        private final SyncHistoryAccount contact;
        private final Drawable icon;
        private final int color;
        private final int sourceOrder;
        public AccountItem(SyncHistoryAccount contact, int color, Drawable icon, int sourceOrder) {
            this.contact = contact;
            this.color = color;
            this.icon = icon;
            this.sourceOrder = sourceOrder;
        }

        public final int getColor() {
            return this.color;
        }

        public final int getCount() {
            return this.contact.getContactsCount();
        }
        public final Drawable getIcon() {
            return this.icon;
        }
        /**
         * TextUtils.isEmpty covers both null and "", so an account with no display name shows its
         * account type instead.
         */
        public final String getLabel() {
            SyncHistoryAccount account = this.contact;
            String label = account.getDisplayName();
            if (TextUtils.isEmpty(label)) {
                label = account.getAccountType();
            }
            return label;
        }
        public final int getSourceOrder() {
            return this.sourceOrder;
        }
    }

    /**
     * Returns the 1-based position of the account type in the sources order,
     * or {@link #DEFAULT_POSITION} when it is not listed.
     */
    public static int findSourceIndex(String accountType, String[] sourcesOrder) {
        // Matching ignores case and the first match wins. With sources {"x","Y"} and type "y", the
        // loop stops at index 1 and returns 2. A null type matches nothing and gives 0.
        int position = ContactBackupFragment.DEFAULT_POSITION;
        String[] sources = sourcesOrder;
        int index = 0;
        while (true) {
            if (index >= sources.length) {
                break;
            } else {
                if (sources[index].equalsIgnoreCase(accountType)) {
                    position = index + 1;
                    break;
                }
                ++index;
            }
        }
        return position;
    }

    static RecyclerView getRecyclerView(ContactBackupFragment contactBackupFragment) {
        return contactBackupFragment.recyclerView;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Must come before onCreateView, which reads dispatcher and service.
        SuspendedFileLookup.inject(this);
    }

    @Override
    @Nullable
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Without this flag, onPrepareOptionsMenu below would not be called for this fragment.
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.nabsyncvoxui_contact_backup_layout, container, false);
        recyclerView = view.findViewById(R.id.nabaccountlist);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The cast throws ClassCastException if the injected SyncService2 is not a NabSyncService.
        NabSyncService syncService = (NabSyncService) this.service;
        // The task starts before the view is returned, so the list stays empty until the task's
        // onPostExecute sets the adapter.
        new ContactBackupTask(this, this.dispatcher, syncService).execute();
        return view;
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        int size = menu.size();
        // Hides each visible item in the menu passed in, whichever fragment or activity added it.
        for (int i = 0; i < size; i++) {
            MenuItem item = menu.getItem(i);
            if (item != null && item.isVisible()) {
                item.setVisible(false);
            }
        }
    }
}
