/*
 * View binding for the albums_fragment_container layout, whose root element is itself a
 * FragmentContainerView. inflate() creates the view, optionally attaches it to the parent, and
 * wraps it so callers reach the same view through container and through getRoot().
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

public final class AlbumsFragmentContainerBinding
implements ViewBinding {
    @NonNull
    public final FragmentContainerView container;
    @NonNull
    private final FragmentContainerView rootView;

    /**
     * inflate() passes the same view for both arguments, so container and rootView are one object.
     */
    private AlbumsFragmentContainerBinding(@NonNull FragmentContainerView fragmentContainerView, @NonNull FragmentContainerView fragmentContainerView2) {
        this.rootView = fragmentContainerView;
        this.container = fragmentContainerView2;
    }

    @NonNull
    public static AlbumsFragmentContainerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean bl) {
        // Inflating with attachToRoot set to false uses the parent only for layout parameters. The
        // bl flag then decides whether addView attaches the view.
        View view = layoutInflater.inflate(R.layout.albums_fragment_container, viewGroup, false);
        if (bl) {
            viewGroup.addView(view);
        }
        if (view != null) {
            return new AlbumsFragmentContainerBinding((FragmentContainerView)view, (FragmentContainerView)view);
        }
        // Reached only if the inflater gives back null; the message names the missing root view.
        throw new NullPointerException("rootView");
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
