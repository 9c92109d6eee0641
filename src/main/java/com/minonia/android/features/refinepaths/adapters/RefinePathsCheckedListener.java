/*
 * Reports a checkbox change to its SourceItemAdapter together with the row position captured when
 * the listener was built.
 */
package com.minonia.android.features.refinepaths.adapters;

import android.widget.CompoundButton;

public final class RefinePathsCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final SourceItemAdapter host;
    /**
     * Fixed at construction, so the listener must be rebound if the row moves.
     */
    public final int position;

    public RefinePathsCheckedListener(SourceItemAdapter host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public final void onCheckedChanged(CompoundButton view, boolean isChecked) {
        host.notifyItemChecked(position, isChecked);
    }
}
