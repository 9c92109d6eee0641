/*
 * Shows a dialog that lists sync accounts in a RecyclerView and hands that list back to the sync
 * engine. onAttach injects nabSyncManager, which onCreateDialog then needs to queue a job built
 * from this fragment and its dialog. When the accounts arrive, setupAccountList binds the list
 * view to the shared accountAdapter and fills it. submitSelectedAccounts later reads the same
 * adapter, so both companion methods work through the fragment instance passed in rather than any
 * static state.
 */
package com.minonia.android.nabsyncvox.ui.fragments

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.att.personalcloud.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.bridato.syncdrive.android.ui.actions.DialogButtonClickListener
import com.bridato.syncdrive.android.ui.nab.fragments.SelectDataClassesDialogListener
import com.google.android.datatransport.runtime.scheduling.jobscheduling.g
import com.minonia.android.nabsyncvox.ui.adapters.SelectableContactsAdapter
import com.minonia.android.share.ux.di.SuspendedFileLookup
import com.minonia.nab.sync.SyncService2
import com.minonia.nab.sync.SyncAccount
import com.minonia.nab.vox.service.NabSyncService
import java.util.ArrayList
import javax.inject.Inject

class AccountSelectionDialogFragment : DialogFragment() {

    /**
     * Created with the fragment and kept for its life, so the list filled by setupAccountList and
     * the items read by submitSelectedAccounts are the same object.
     */
    private var accountAdapter = SelectableContactsAdapter()

    @Inject
    lateinit var nabSyncManager: SyncService2

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must run here, before onCreateDialog reads nabSyncManager; reading the
        // lateinit property earlier would throw.
        SuspendedFileLookup.inject(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val mAlertDialogBuilder =
            MaterialAlertDialogBuilder(requireContext()).apply {
                setTitle(R.string.nabsyncvoxui_contact_setting_name)
                setView(R.layout.nabsyncvoxui_contact_backup_layout)
                setPositiveButton(R.string.ok, DialogButtonClickListener(this@AccountSelectionDialogFragment, 7))
                setNegativeButton(R.string.cancel, SelectDataClassesDialogListener(2))
                setBackground(AppCompatResources.getDrawable(requireContext(), R.drawable.nabsyncvoxui_rounded_dialog_background))
            }


        // The dialog is built but not shown here; its list view is looked up only later, inside
        // setupAccountList.
        val dialog = mAlertDialogBuilder.create()

        // Accounts arrive through a callback that may run after the fragment is gone, so
        // setupAccountList checks the fragment state before touching resources.
        // The job carries this fragment and the dialog; the dispatcher's handler calls
        // setupAccountList with them and the accounts it read.
        nabSyncManager.handleJob(g(0, this@AccountSelectionDialogFragment, dialog))

        return dialog
    }

    companion object {
        /**
         * Binds the adapter to the dialog's list and shows the accounts sorted by the sources order
         * while the fragment is still attached to a live activity.
         */
        @JvmStatic
        fun setupAccountList(
            fragment: AccountSelectionDialogFragment,
            dialog: AlertDialog,
            sources: ArrayList<SyncAccount>
        ) {
            val activity = fragment.activity
            val accountList = dialog.findViewById<RecyclerView>(R.id.nabaccountlist)
            // When the list view is not found, the layout manager and adapter steps are skipped,
            // though the adapter may still receive items below.
            if (accountList != null) {
                accountList.layoutManager = LinearLayoutManager(fragment.activity)
            }
            val accountAdapter = fragment.accountAdapter
            if (accountList != null) {
                accountList.adapter = accountAdapter
            }
            // Reading resources needs an attached fragment, so a late callback after the activity
            // or fragment is gone returns without sorting or filling the adapter.
            if (activity != null &&
                !activity.isFinishing &&
                !activity.isDestroyed &&
                fragment.isAdded &&
                !fragment.isDetached
            ) {
                val sourcesOrder =
                    fragment.resources.getStringArray(R.array.nabsyncvoxui_sources_order)
                // sortWith reorders the caller's list in place, and the adapter then receives that
                // same sorted list.
                sources.sortWith(SourcesOrderComparator(sourcesOrder, 0))
                accountAdapter.setItems(sources)
            }
        }

        @JvmStatic
        fun submitSelectedAccounts(fragment: AccountSelectionDialogFragment) {
            // Passes every item the adapter holds; the cast requires the injected SyncService2 to
            // be a NabSyncService, otherwise a ClassCastException is thrown.
            val selectedAccounts = fragment.accountAdapter.items
            (fragment.nabSyncManager as NabSyncService).syncEngine.setAccounts(selectedAccounts)
        }
    }
}
