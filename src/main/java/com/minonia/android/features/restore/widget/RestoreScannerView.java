/*
 * Shows the six found-item rows of the restore scan: photos, videos, music, documents, messages
 * and calls. The constructor inflates the restore_scanner layout and keeps the TextView for each
 * row. The setters only replace text; the strings arrive already formatted and pluralized from
 * RestoreScanCountsUpdater, which runs on the UI thread as view changes require.
 */
package com.minonia.android.features.restore.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.att.personalcloud.R;

public class RestoreScannerView extends FrameLayout {
    private TextView photoDetailsView;
    private TextView videoDetailsView;
    private TextView musicDetailsView;
    private TextView documentsDetailsView;
    private TextView messagesDetailsView;
    private TextView callsDetailsView;

    @SuppressLint({"InflateParams"})
    public RestoreScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with no parent and then added to this FrameLayout, so the root's own layout
        // attributes are not applied and the default FrameLayout params are used instead.
        View view = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.restore_scanner, null);
        TextView scannerFileDetailsView = (TextView) view.findViewById(R.id.scanner_file_details);
        this.photoDetailsView = (TextView) view.findViewById(R.id.photo_details);
        this.videoDetailsView = (TextView) view.findViewById(R.id.video_details);
        this.musicDetailsView = (TextView) view.findViewById(R.id.music_details);
        this.documentsDetailsView = (TextView) view.findViewById(R.id.documents_details);
        this.messagesDetailsView = (TextView) view.findViewById(R.id.messages_details);
        this.callsDetailsView = (TextView) view.findViewById(R.id.calls_details);
        addView(view);
    }

    /**
     * Each setter depends on its row's id being present in restore_scanner; without it the field
     * stays null and the setter throws.
     */
    public final void setCallsDetails(String details) {
        this.callsDetailsView.setText(details);
    }

    public final void setDocumentsDetails(String details) {
        this.documentsDetailsView.setText(details);
    }

    public final void setMessagesDetails(String details) {
        this.messagesDetailsView.setText(details);
    }

    public final void setMusicDetails(String details) {
        this.musicDetailsView.setText(details);
    }

    public final void setPhotoDetails(String details) {
        this.photoDetailsView.setText(details);
    }

    public final void setVideoDetails(String details) {
        this.videoDetailsView.setText(details);
    }
}
