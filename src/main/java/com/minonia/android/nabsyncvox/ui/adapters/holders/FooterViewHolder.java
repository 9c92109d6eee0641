/*
 * Sets up a footer row whose text comes from a string resource in which the link is wrapped in
 * double hashes. The constructor does all the work: it picks the divider's top margin from the
 * item count, strips the markers, and attaches a FooterLinkSpan over the link text. The span later
 * reaches the click listener through getListener.
 */
package com.minonia.android.nabsyncvox.ui.adapters.holders;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.att.personalcloud.R;
import com.minonia.android.util.Logger2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * View holder for the footer
 */
public final class FooterViewHolder extends RecyclerView.ViewHolder {

    /**
     * Captures the text between a pair of ## markers; it must be at least one character long and
     * contain no newline or #.
     */
    private static final Pattern      LINK_PATTERN = Pattern.compile("##([^\\n#]+)##");

    private final Logger2                logger;
    private LinkClickListener listener;
    /**
     * Implementation of this interface will be subscribed to the link click event
     */
    public interface LinkClickListener {

        /**
         * Implementation of this callback will be called upon the link click event
         */
        void onLinkClick();
    }

    public FooterViewHolder(final View view, final LinkClickListener listener, final Logger2 logger, final int itemsCount) {
        super(view);
        this.listener = listener;
        this.logger = logger;
        final View divider = view.findViewById(R.id.divider);
        if (divider != null) {
            final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) divider.getLayoutParams();
            // More than one item uses the multiple margin; one or zero items use the single
            // margin.
            if (itemsCount > 1) {
                params.topMargin = view.getContext().getResources()
                        .getDimensionPixelSize(R.dimen.nabsyncvoxui_footer_top_margin_multiple);
            } else {
                params.topMargin = view.getContext().getResources()
                        .getDimensionPixelSize(R.dimen.nabsyncvoxui_footer_top_margin_single);
            }
        }
        final TextView text = (TextView) view.findViewById(R.id.text);
        final String interact = view.getContext().getString(R.string.nabsyncvoxui_contacts_interact_native_text);
        final Matcher matcher = LINK_PATTERN.matcher(interact);
        if (matcher.find()) {
            final String linkText = matcher.group(1);
            // For "Tap ##here## now" the match is ##here##, linkText is here, and clear becomes
            // "Tap here now". Since find returns the first match, nothing before it changes, so
            // matcher.start() (4) is still the link's start in clear, and the span covers 4 to 8.
            final String clear = interact.replace(matcher.group(), linkText);

            final int linkIndex = matcher.start();

            final SpannableString spannable = new SpannableString(clear);
            spannable.setSpan(new FooterLinkSpan(this), linkIndex, linkIndex + linkText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setText(spannable);
            // Without LinkMovementMethod the TextView would not route touches to the
            // ClickableSpan.
            text.setMovementMethod(LinkMovementMethod.getInstance());
            view.setVisibility(View.VISIBLE);
        } else {
            logger.d("FooterViewHolder", "Link not found in %s", interact);
            // With no marked link the whole footer is hidden.
            view.setVisibility(View.GONE);
        }
    }

    static LinkClickListener getListener(final FooterViewHolder holder) {
        return holder.listener;
    }
}
