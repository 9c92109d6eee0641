/*
 * View binding for connections_view_pager_fragment_container, whose root is a
 * FragmentContainerView. inflate() builds the view and optionally adds it to the parent.
 * getFragmentContainer() and getRoot() return the same view, the first typed as the container and
 * the second as a plain View.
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

public final class ConnectionsViewPagerFragmentContainerBinding
implements ViewBinding {
    @NonNull
    private final FragmentContainerView rootView;

    private ConnectionsViewPagerFragmentContainerBinding(@NonNull FragmentContainerView fragmentContainerView) {
        this.rootView = fragmentContainerView;
    }

    @NonNull
    public static ConnectionsViewPagerFragmentContainerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean bl) {
        // The view is inflated without attaching it, so the parent's layout parameters apply; the
        // bl flag decides below whether the view is actually added.
        View view = layoutInflater.inflate(R.layout.connections_view_pager_fragment_container, viewGroup, false);
        if (bl) {
            viewGroup.addView(view);
        }
        if (view != null) {
            // The cast assumes the layout's root is a FragmentContainerView; any other root type
            // throws ClassCastException here.
            return new ConnectionsViewPagerFragmentContainerBinding((FragmentContainerView)view);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public final FragmentContainerView getFragmentContainer() {
        return this.rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
