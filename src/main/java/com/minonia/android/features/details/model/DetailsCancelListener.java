/*
 * Cancel listener for the details dialog; on cancel it calls startSession on the owning
 * TagInfoAction.
 */
package com.minonia.android.features.details.model;

import android.content.DialogInterface;

final class DetailsCancelListener implements DialogInterface.OnCancelListener {
    final TagInfoAction owner;

    DetailsCancelListener(final TagInfoAction owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
        this.owner.startSession();
    }
}
