/*
 * Hosts the trash can screen: after base activity creation it sets the fragment container layout
 * as content and configures the action bar.
 */
package com.minonia.android.trash.ui.view;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity;

public final class TrashCanActivity extends BaseActivity {

    @SuppressLint({"InflateParams", "WrongConstant", "MissingSuperCall"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate is reached through this helper, hence the MissingSuperCall suppression;
        // it runs before the layout is set.
        superOnCreateTrashCan$trash_ui_release(savedInstanceState);
        setContentView(R.layout.trash_can_fragment_container);
        setupActionBar();
    }

    public final void superOnCreateTrashCan$trash_ui_release(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
