/*
 * View binding for photos_fragment_container, whose root element is a FragmentContainerView.
 * inflate() creates it, optionally adds it to viewGroup, and exposes it both as the public
 * container field and through getRoot().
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

public final class PhotosFragmentContainerBinding
implements ViewBinding {
    @NonNull
    public final FragmentContainerView container;
    @NonNull
    private final FragmentContainerView rootView;

    /**
     * Called with one view for both arguments, so container and rootView alias each other.
     */
    private PhotosFragmentContainerBinding(@NonNull FragmentContainerView fragmentContainerView, @NonNull FragmentContainerView fragmentContainerView2) {
        this.rootView = fragmentContainerView;
        this.container = fragmentContainerView2;
    }

    @NonNull
    public static PhotosFragmentContainerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean bl) {
        // The view is created detached, with viewGroup used for layout parameters; attaching
        // happens only in the bl branch.
        View view = layoutInflater.inflate(R.layout.photos_fragment_container, viewGroup, false);
        if (bl) {
            viewGroup.addView(view);
        }
        if (view != null) {
            return new PhotosFragmentContainerBinding((FragmentContainerView)view, (FragmentContainerView)view);
        }
        // Reached only when the inflater returns null; the exception names rootView.
        throw new NullPointerException("rootView");
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
