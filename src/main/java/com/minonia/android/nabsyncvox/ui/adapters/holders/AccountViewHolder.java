/*
 * Binds a sync account to a checkbox row whose layout switches between two constraint sets: a
 * default account shows only its display name, centered vertically, and any other account shows
 * the display name plus the account name. Check changes go through the adapter's selectItem, which
 * can refuse them, and the checkbox's accessibility text is rebuilt from the account and the
 * current checked state.
 */
package com.minonia.android.nabsyncvox.ui.adapters.holders;

import android.content.res.Resources;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import com.att.personalcloud.R;
import com.minonia.android.nabsyncvox.ui.adapters.SelectableContactsAdapter;
import com.minonia.nab.sync.SyncAccount;

/**
 * View holder for account types
 */
public final class AccountViewHolder extends RecyclerView.ViewHolder {
    
    private final SelectableContactsAdapter adapter;

    private final TextView                  displayName;

    private final TextView                  accountName;

    private final CheckBox                  checkBox;

    private final ConstraintLayout          layout;
    ConstraintSet normalConstraints  = new ConstraintSet();
    ConstraintSet defaultConstraints = new ConstraintSet();

    public AccountViewHolder(final View itemView, final SelectableContactsAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
        layout = (ConstraintLayout) itemView;
        displayName = (TextView) itemView.findViewById(R.id.display_name);
        accountName = (TextView) itemView.findViewById(R.id.account_name);
        checkBox = (CheckBox) itemView.findViewById(R.id.check);

        // Both sets start as copies of the inflated layout; normalConstraints stays unchanged, so
        // applying it restores the two-line layout after a recycled row showed a default account.
        normalConstraints.clone(layout);
        defaultConstraints.clone(layout);

        defaultConstraints.setVisibility(R.id.account_name, View.GONE);
        // Sides 3 and 4 are ConstraintSet's TOP and BOTTOM; tying both to the parent centers the
        // display name once the account name is gone.
        defaultConstraints.connect(R.id.display_name, 3, ConstraintSet.PARENT_ID, 3);
        defaultConstraints.connect(R.id.display_name, 4, ConstraintSet.PARENT_ID, 4);
    }

    public final void bind(final SyncAccount account, final boolean enabled) {
        final String name = account.getDisplayName();
        displayName.setText(name);
        if (account.isDefault()) {
            defaultConstraints.applyTo(layout);
        } else {
            // The account name text is set only here, because the default layout hides that view.
            accountName.setText(account.getName());
            normalConstraints.applyTo(layout);
        }
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(account.isSelected());
        // Runs after setChecked so the description matches the restored state rather than the
        // previous account's.
        updateContentDescription(checkBox, checkBox.getResources(), account);
        checkBox.setEnabled(enabled);
        // Clearing the listener before setChecked keeps the state restored for a recycled row from
        // reaching the previous account's listener.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                if (adapter.selectItem(account, isChecked)) {
                    updateContentDescription(checkBox, checkBox.getResources(), account);
                } else {
                    // Selection was rejected by the adapter; revert the check state.
                    checkBox.setChecked(!isChecked);
                }
            }
        });
    }

    /**
     * Builds a description from the display name, plus a newline and the account name for a
     * non-default account, wrapped in the selected or unselected string according to the
     * checkbox's current state.
     */
    private static void updateContentDescription(CheckBox c, Resources r, SyncAccount a){
        String name;
        if (a.isDefault()) {
            name = a.getDisplayName();
        } else {
            name = a.getDisplayName() +"\n"+ a.getName();
        }

        if (c.isChecked()) {
            c.setContentDescription(r.getString(R.string.selected, name));
        } else {
            c.setContentDescription(r.getString(R.string.unselected, name));
        }
    }
}
