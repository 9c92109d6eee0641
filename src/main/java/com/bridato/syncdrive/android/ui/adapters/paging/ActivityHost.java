/*
 * Gives paging adapters access to their hosting activity, its extras and unfreezing.
 */
package com.bridato.syncdrive.android.ui.adapters.paging;

import android.app.Activity;
import android.os.Bundle;

public interface ActivityHost {
    Activity getActivity();

    Bundle getExtras();

    void unfreezeActivity();
}
