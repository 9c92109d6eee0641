/*
 * Marks the link text in the footer: a click is forwarded to the LinkClickListener held by the
 * owning FooterViewHolder, and the text is drawn in a link color taken from resources.
 */
package com.minonia.android.nabsyncvox.ui.adapters.holders;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.att.personalcloud.R;

final class FooterLinkSpan extends ClickableSpan {

    final FooterViewHolder holder;

    FooterLinkSpan(final FooterViewHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void onClick(@NonNull final View view) {
        FooterViewHolder.getListener(holder).onLinkClick();
    }

    @Override
    public final void updateDrawState(@NonNull final TextPaint drawState) {
        // super applies the default link styling first, and the color set after it replaces the
        // default link color.
        super.updateDrawState(drawState);
        drawState.setColor(ContextCompat.getColor(holder.itemView.getContext(),
                R.color.nabsyncvoxui_contacts_native_address_link_color));
    }
}
