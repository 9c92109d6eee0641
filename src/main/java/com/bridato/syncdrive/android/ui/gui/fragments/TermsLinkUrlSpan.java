/*
 * URL span for BackupActionFragment text that keeps URLSpan's link behavior but restyles the link
 * with no underline and the link color from the fragment's resources.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.text.TextPaint;
import android.text.style.URLSpan;

import androidx.annotation.NonNull;

import com.att.personalcloud.R;

final class TermsLinkUrlSpan extends URLSpan {
    final BackupActionFragment fragment;

    TermsLinkUrlSpan(BackupActionFragment backupActionFragment, String str) {
        super(str);
        this.fragment = backupActionFragment;
    }

    @Override
    public final void updateDrawState(@NonNull TextPaint textPaint) {
        super.updateDrawState(textPaint);
        textPaint.setUnderlineText(false);
        // Runs after super, so these settings override URLSpan's default underline and color;
        // getResources needs the fragment to be attached when the text is drawn.
        textPaint.setColor(this.fragment.getResources().getColor(R.color.commonux_link_color));
    }
}
