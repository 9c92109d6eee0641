/*
 * A Runnable that clears the extra status text line on a transfer screen, reading and writing the
 * owner's fields only through static accessors of AbstractTransferStatus.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.widget.TextView;

import com.att.personalcloud.R;

final class TextClearRunnable implements Runnable {
    final AbstractTransferStatus owner;

    TextClearRunnable(AbstractTransferStatus abstractTransferStatus) {
        this.owner = abstractTransferStatus;
    }

    @Override
    public final void run() {
        AbstractTransferStatus abstractTransferStatus = this.owner;
        if (AbstractTransferStatus.getActivityOf(abstractTransferStatus) != null) {
            // The text view is looked up again on each run and stored back, so the owner's cached
            // reference follows the current layout; findViewById may return null, hence the next
            // check.
            AbstractTransferStatus.setAdditionalTextOf(abstractTransferStatus, (TextView) AbstractTransferStatus.getActivityOf(abstractTransferStatus).findViewById(R.id.additional_text));
            if (AbstractTransferStatus.getAdditionalTextOf(abstractTransferStatus) != null) {
                AbstractTransferStatus.getAdditionalTextOf(abstractTransferStatus).setText("");
            }
        }
    }
}
