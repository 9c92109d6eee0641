/*
 * View binding for the trash can fragment container layout, whose root is a FragmentContainerView.
 */
package com.minonia.android.trash.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.att.personalcloud.R;

public final class TrashCanFragmentContainerBinding implements ViewBinding {
    @NonNull
    private final FragmentContainerView rootView;

    private TrashCanFragmentContainerBinding(@NonNull FragmentContainerView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TrashCanFragmentContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the root is added to parent only when attachToParent is
        // true; parent must then be non-null or addView throws.
        View root = inflater.inflate(R.layout.trash_can_fragment_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        if (root == null) {
            throw new NullPointerException("rootView");
        }
        // The cast requires the layout's root element to be a FragmentContainerView; any other
        // root throws ClassCastException.
        return new TrashCanFragmentContainerBinding((FragmentContainerView) root);
    }
}
