/*
 * View binding for initial_sync_alert_fragment_container, whose root is a FragmentContainerView.
 * inflate() inflates it, attaches it to viewGroup only when bl is true, and wraps it. getRoot() is
 * the only accessor for the view.
 */
package com.bridato.syncdrive.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.att.personalcloud.R;

public final class InitialSyncAlertFragmentContainerBinding
implements ViewBinding {
    @NonNull
    private final FragmentContainerView rootView;

    private InitialSyncAlertFragmentContainerBinding(@NonNull FragmentContainerView fragmentContainerView) {
        this.rootView = fragmentContainerView;
    }

    @NonNull
    public static InitialSyncAlertFragmentContainerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean bl) {
        // Passing false here and calling addView separately keeps attachment under the control of
        // the bl flag.
        View view = layoutInflater.inflate(R.layout.initial_sync_alert_fragment_container, viewGroup, false);
        if (bl) {
            viewGroup.addView(view);
        }
        if (view != null) {
            // The downcast requires the layout root to be a FragmentContainerView, or it throws
            // ClassCastException.
            return new InitialSyncAlertFragmentContainerBinding((FragmentContainerView)view);
        }
        throw new NullPointerException("rootView");
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
