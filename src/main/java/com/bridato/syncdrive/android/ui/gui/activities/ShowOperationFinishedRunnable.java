/*
 * Switches the status screen from progress to finished on the UI thread. It shows
 * progress_done_layout, fills the layout's status and file titles with the given texts, and hides
 * progress_layout_content. Every view lookup is null-checked, so a layout without one of these
 * views simply skips that step, and nothing happens once the activity is gone.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.view.View;
import android.widget.TextView;

import com.att.personalcloud.R;

final class ShowOperationFinishedRunnable implements Runnable {
    final AbstractTransferStatus status;
    final String statusText;
    final String fileText;

    ShowOperationFinishedRunnable(AbstractTransferStatus status, String statusText, String fileText) {
        this.status = status;
        this.statusText = statusText;
        this.fileText = fileText;
    }

    @Override
    public final void run() {

        if (AbstractTransferStatus.getActivityOf(this.status) == null) {
            return;
        }

        View doneLayout = AbstractTransferStatus.getActivityOf(this.status).findViewById(R.id.progress_done_layout);
        if (doneLayout != null) {
            doneLayout.setVisibility(View.VISIBLE);
            // Both titles are looked up inside doneLayout, so matching IDs elsewhere in the
            // activity are not affected.
            TextView statusTitle = (TextView) doneLayout.findViewById(R.id.uploaded_downloaded_status_title);
            if (statusTitle != null) {
                statusTitle.setText(this.statusText);
            }
            TextView fileTitle = (TextView) doneLayout.findViewById(R.id.uploaded_downloaded_file_title);
            if (fileTitle != null) {
                fileTitle.setText(this.fileText);
            }
        }
        // Looked up on the whole activity rather than inside doneLayout, so it is hidden even when
        // the finished layout is missing.
        View progressLayout = AbstractTransferStatus.getActivityOf(this.status).findViewById(R.id.progress_layout_content);
        if (progressLayout != null) {
            progressLayout.setVisibility(View.GONE);
        }
    }
}
