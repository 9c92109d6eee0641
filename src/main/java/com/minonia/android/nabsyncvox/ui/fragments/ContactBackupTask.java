/*
 * Loads the sync history in doInBackground and turns it into list rows in onPostExecute.
 * doInBackground also settles backedUpCount, the only state the two phases share. onPostExecute
 * builds one AccountItem per history entry, choosing its color by index, its icon from the
 * matching account authenticator and its rank from the sources order. It also tracks the widest
 * row text, sorts the rows by rank and installs a ContactsListAdapter with a ContactsLauncher on
 * the fragment's RecyclerView. Nothing is shown if the fragment's activity is gone by then.
 */
package com.minonia.android.nabsyncvox.ui.fragments;

import android.accounts.AccountManager;
import android.accounts.AuthenticatorDescription;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.att.personalcloud.R;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.nabsyncvox.ui.adapters.ContactsListAdapter;
import com.minonia.android.nabsyncvox.ui.adapters.holders.AccountCountViewHolder;
import com.minonia.android.tasks.BackgroundTask;
import com.minonia.nab.vox.service.NabSyncService;
import com.minonia.nab.vox.sync.engine.engineclient.SyncInfoStore;
import com.minonia.nab.vox.sync.tools.history.SyncHistoryAccount;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class ContactBackupTask extends BackgroundTask {
    /**
     * Written in doInBackground and read in onPostExecute, which passes it to the adapter.
     */
    private int backedUpCount;
    final ContactBackupFragment fragment;
    final NabSyncService service;

    ContactBackupTask(ContactBackupFragment contactBackupFragment, DispatcherProvider dispatcherProvider,
                      NabSyncService nabSyncService) {
        super(dispatcherProvider);
        this.fragment = contactBackupFragment;
        this.service = nabSyncService;
    }

    @Override
    public final Object doInBackground() {
        List<SyncHistoryAccount> syncStatus = this.service.getSyncEngine().getSyncHistory();
        ContactBackupFragment contactBackupFragment = this.fragment;
        // An empty history gives 0 without reading the fragment arguments.
        if (syncStatus.isEmpty()) {
            this.backedUpCount = 0;
        } else {
            // A missing key gives 0, and getArguments() must not be null here. A negative stored
            // value asks for the pending count from SyncInfoStore instead. That count is read only
            // while the activity and fragment are alive; otherwise the negative value is kept.
            this.backedUpCount = contactBackupFragment.getArguments().getInt("contacts_items_backedup_count", 0);
            if (this.backedUpCount < 0) {
                Activity activity = contactBackupFragment.getActivity();
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && contactBackupFragment.isAdded() && !contactBackupFragment.isDetached()) {
                    this.backedUpCount = SyncInfoStore.countPending(activity);
                }
            }
        }
        return syncStatus;
    }

    @Override
    public final void onPostExecute(Object result) {
        List<SyncHistoryAccount> data = (List<SyncHistoryAccount>) result;
        ContactBackupFragment fragment = this.fragment;
        FragmentActivity activity = fragment.getActivity();
        // If the activity is finishing or destroyed, or the fragment is not added, the result is
        // dropped and no adapter is set.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && fragment.isAdded() && !fragment.isDetached()) {
            RecyclerView recyclerView = ContactBackupFragment.getRecyclerView(fragment);
            int n = this.backedUpCount;
            ArrayList<ContactBackupFragment.AccountItem> contactsAccountList = new ArrayList<>();
            AuthenticatorDescription[] autheticators = AccountManager.get(activity).getAuthenticatorTypes();
            int[] colors = fragment.getResources().getIntArray(R.array.nabsyncvoxui_contact_wheel_colors);
            String[] sources = fragment.getResources().getStringArray(R.array.nabsyncvoxui_sources_order);
            // Holds the widest measured row text in pixels; it starts at 0.0, so an empty history
            // passes a width of 0.
            double numbers = 0.0d;
            for (int i = 0; i < data.size(); i++) {
                SyncHistoryAccount contactsAccountInfo = data.get(i);
                final int color;
                Drawable icon = null;
                // Colors repeat in order: with 3 colors, row 4 takes colors[4 % 3], which is
                // colors[1]. An empty color array throws ArithmeticException at the modulo.
                if (i < colors.length) {
                    color = colors[i];
                } else {
                    color = colors[i % colors.length];
                }
                String applicationPackageName = activity.getPackageName();
                int length = autheticators.length;
                // only the first authenticator of the account's type decides the icon
                for (int j = 0; j < length; j++) {
                    AuthenticatorDescription description;
                    description = autheticators[j];
                    // A matching authenticator from this app gets the app icon. One from another
                    // package gets that package's icon, or the default app icon if that can't be
                    // loaded. An iconId of 0 leaves icon null.
                    if (description.type.equals(contactsAccountInfo.getAccountType())) {
                        if (description.packageName.equals(applicationPackageName)) {
                            icon = fragment.getResources().getDrawable(R.drawable.asset_app_icon);
                        } else {
                            if (description.iconId != 0) {
                                icon = activity.getPackageManager().getDrawable(description.packageName, description.iconId, null);
                                if (icon == null) {
                                    icon = fragment.getResources().getDrawable(android.R.drawable.sym_def_app_icon);
                                }
                            }
                        }
                        break;
                    }
                }
                // When no authenticator matches, or the match had an iconId of 0, the row gets the
                // device account icon.
                if (icon == null) {
                    icon = fragment.getResources().getDrawable(R.drawable.nabsyncvoxui_device_account_icon);
                }
                int sourceIndex = ContactBackupFragment.findSourceIndex(contactsAccountInfo.getAccountType(), sources);
                ContactBackupFragment.AccountItem newItem = new ContactBackupFragment.AccountItem(contactsAccountInfo, color, icon, sourceIndex);
                int defaultTextLength = AccountCountViewHolder.DEFAULT_INDEX;
                Resources resources = activity.getResources();
                // The plural form follows the contact count, and the count is formatted with the
                // default locale's grouping, e.g. 1234 as "1,234" in an English locale.
                String accountsText = resources.getQuantityString(R.plurals.nabsyncvoxui_contact_view_accounts, newItem.getCount(), new Object[]{NumberFormat.getNumberInstance().format(newItem.getCount()), newItem.getLabel()});
                Paint paint = new Paint();
                paint.setTextSize((float) activity.getResources().getDimensionPixelSize(R.dimen.nabsyncvoxui_item_text_size));
                // widest row text is handed to the adapter
                double textWidth = paint.measureText(accountsText);
                if (numbers < textWidth) {
                    numbers = textWidth;
                }

                contactsAccountList.add(newItem);
            }
            // Collections.sort is stable, so rows with equal rank keep their history order. Colors
            // were assigned before sorting, so each color stays with its account rather than its
            // final position.
            Collections.sort(contactsAccountList, new ContactItemComparator());
            ContactsLauncher contactsLauncher = new ContactsLauncher(fragment);
            // The cast drops the fraction, e.g. a width of 152.7 becomes 152.
            recyclerView.setAdapter(new ContactsListAdapter(contactsAccountList, n, (int) numbers, contactsLauncher, fragment.logger));
        }
    }
}
