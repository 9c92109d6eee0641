/*
 * Handles the list footer's link by opening the device contacts list with a VIEW intent on the
 * Contacts content URI. If no activity can handle the intent, the error is logged through the
 * fragment's logger and nothing else happens.
 */
package com.minonia.android.nabsyncvox.ui.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.ContactsContract;

import com.minonia.android.nabsyncvox.ui.adapters.holders.FooterViewHolder;

final class ContactsLauncher implements FooterViewHolder.LinkClickListener {
    final ContactBackupFragment fragment;

    ContactsLauncher(ContactBackupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLinkClick() {
        ContactBackupFragment fragment = this.fragment;
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(ContactsContract.Contacts.CONTENT_URI);
        // The contacts app opens in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // Only ActivityNotFoundException is caught; any other failure propagates.
            fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            fragment.logger.logError("d", "launching native contact address book failed", e);
        }
    }
}
