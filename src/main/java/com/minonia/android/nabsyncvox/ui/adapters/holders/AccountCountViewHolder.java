/*
 * Binds one account's item count into a row: an optional color swatch tinted with the account's
 * color, the account icon, and a plural-aware line built from the count and label. The constructor
 * looks up the three child views once, and bind runs again each time the row is reused, so every
 * branch sets or resets the state it touches.
 */
package com.minonia.android.nabsyncvox.ui.adapters.holders;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.att.personalcloud.R;
import com.minonia.android.nabsyncvox.ui.fragments.ContactBackupFragment;

import java.text.NumberFormat;

/**
 * View holder for backup/restore items count per account
 */
public final class AccountCountViewHolder extends RecyclerView.ViewHolder {

    public static final int DEFAULT_INDEX = 0;

    private final View        caption;
    private final ImageView   icon;
    private final TextView    display;

    public AccountCountViewHolder(final View itemView) {
        super(itemView);
        caption = itemView.findViewById(R.id.caption);
        icon = (ImageView) itemView.findViewById(R.id.icon);
        display = (TextView) itemView.findViewById(R.id.display);
    }

    public final void bind(final ContactBackupFragment.AccountItem item, final boolean showCaption, final int minWidth) {
        if (showCaption) {
            caption.setVisibility(View.VISIBLE);
            // mutate gives this row its own drawable state, so changing the color does not tint
            // other views sharing the same background resource; only the three drawable kinds
            // checked below get the account color, and any other background keeps its own.
            final Drawable drawable = caption.getBackground() != null ? caption.getBackground().mutate() : null;
            if (drawable instanceof ShapeDrawable) {
                ((ShapeDrawable) drawable).getPaint().setColor(item.getColor());
            } else if (drawable instanceof GradientDrawable) {
                ((GradientDrawable) drawable).setColor(item.getColor());
            } else if (drawable instanceof ColorDrawable) {
                ((ColorDrawable) drawable).setColor(item.getColor());
            }
        } else {
            caption.setVisibility(View.GONE);
        }
        // A null icon clears whatever image the recycled view showed before.
        if (item.getIcon() != null) {
            icon.setImageDrawable(item.getIcon());
        } else {
            icon.setImageDrawable(null);
        }
        final Context context = display.getContext();
        // getQuantityString picks the plural form from the raw count, while the shown number uses
        // the default locale's grouping, so 1234 shows as 1,234 under a US locale.
        display.setText(context.getResources().getQuantityString(
                R.plurals.nabsyncvoxui_contact_view_accounts, item.getCount(),
                NumberFormat.getNumberInstance().format(item.getCount()), item.getLabel()));
        display.setMinWidth(minWidth);
    }
}
