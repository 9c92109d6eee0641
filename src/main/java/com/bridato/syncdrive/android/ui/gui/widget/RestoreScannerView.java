/*
 * Shows a read-only scan summary: the constructor inflates one layout into this frame and keeps
 * its six per-category detail texts, which callers fill in through the matching setters.
 */
package com.bridato.syncdrive.android.ui.gui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.att.personalcloud.R;

public class RestoreScannerView extends FrameLayout {

    private TextView photoDetails;

    private TextView videoDetails;

    private TextView musicDetails;

    private TextView documentsDetails;

    private TextView messagesDetails;

    private TextView callsDetails;

    @SuppressLint("InflateParams")
    public RestoreScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, then added below as a child of this frame. If an id is
        // missing from the layout, its field stays null and the matching setter throws
        // NullPointerException.
        View view = inflater.inflate(R.layout.restore_scanner, null);

        @SuppressWarnings("UnusedDeclaration")
        TextView scannerFileDetails = (TextView) view.findViewById(R.id.scanner_file_details); // NOSONAR
        photoDetails = (TextView) view.findViewById(R.id.photo_details);
        videoDetails = (TextView) view.findViewById(R.id.video_details);
        musicDetails = (TextView) view.findViewById(R.id.music_details);
        documentsDetails = (TextView) view.findViewById(R.id.documents_details);
        messagesDetails = (TextView) view.findViewById(R.id.messages_details);
        callsDetails = (TextView) view.findViewById(R.id.calls_details);

        // Until this call the detail texts belong to a detached tree and nothing they show is
        // visible.
        this.addView(view);
    }

    public final void setCallsDetails(CharSequence details) {
        callsDetails.setText(details);
    }

    public final void setDocumentsDetails(CharSequence details) {
        documentsDetails.setText(details);
    }

    public final void setMessagesDetails(CharSequence details) {
        messagesDetails.setText(details);
    }

    public final void setMusicDetails(CharSequence details) {
        musicDetails.setText(details);
    }

    public final void setPhotoDetails(CharSequence details) {
        photoDetails.setText(details);
    }

    public final void setVideoDetails(CharSequence details) {
        videoDetails.setText(details);
    }
}
