/*
 * View binding for memories_fragment_container, whose root is a FragmentContainerView. inflate()
 * creates it, optionally attaches it to the parent, and exposes it as the public container field
 * as well as through getRoot().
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

public final class MemoriesFragmentContainerBinding
implements ViewBinding {
    @NonNull
    public final FragmentContainerView container;
    @NonNull
    private final FragmentContainerView rootView;

    /**
     * Both parameters receive the same inflated view, so container and rootView always refer to
     * one object.
     */
    private MemoriesFragmentContainerBinding(@NonNull FragmentContainerView fragmentContainerView, @NonNull FragmentContainerView fragmentContainerView2) {
        this.rootView = fragmentContainerView;
        this.container = fragmentContainerView2;
    }

    @NonNull
    public static MemoriesFragmentContainerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean bl) {
        // The view is inflated with attachToRoot false. The bl check below decides whether it is
        // added to viewGroup.
        View view = layoutInflater.inflate(R.layout.memories_fragment_container, viewGroup, false);
        if (bl) {
            viewGroup.addView(view);
        }
        if (view != null) {
            return new MemoriesFragmentContainerBinding((FragmentContainerView)view, (FragmentContainerView)view);
        }
        // Thrown only when inflation yields null; the message names rootView.
        throw new NullPointerException("rootView");
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
