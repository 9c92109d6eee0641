package com.bridato.syncdrive.android.ui.gui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clickable link inside the contacts backup info text: opens its url in the browser. Nothing opens
 * once the fragment has left its activity.
 */
final class ContactsInfoLinkSpan extends ClickableSpan {
    final BackupActionFragment fragment;
    final String url;

    ContactsInfoLinkSpan(BackupActionFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        if (fragment.getActivity() != null) {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
