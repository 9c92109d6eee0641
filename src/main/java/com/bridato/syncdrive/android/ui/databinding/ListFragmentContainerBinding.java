/*
 * View binding for list_fragment_container. inflate() creates the root FragmentContainerView and
 * adds it to viewGroup when bl is true. Both getFragmentContainer() and getRoot() return that same
 * single view.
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

public final class ListFragmentContainerBinding
implements ViewBinding {
    @NonNull
    private final FragmentContainerView rootView;

    private ListFragmentContainerBinding(@NonNull FragmentContainerView fragmentContainerView) {
        this.rootView = fragmentContainerView;
    }

    @NonNull
    public static ListFragmentContainerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean bl) {
        // Inflated detached from the parent, so the caller's bl flag alone decides whether the
        // view joins viewGroup.
        View view = layoutInflater.inflate(R.layout.list_fragment_container, viewGroup, false);
        if (bl) {
            viewGroup.addView(view);
        }
        if (view != null) {
            return new ListFragmentContainerBinding((FragmentContainerView)view);
        }
        throw new NullPointerException("rootView");
    }

    /**
     * Returns rootView with its concrete type, so callers need no cast to use it as a fragment
     * host.
     */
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
