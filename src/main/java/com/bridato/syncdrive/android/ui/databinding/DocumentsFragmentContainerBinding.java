/*
 * View binding for documents_fragment_container. inflate() creates the root FragmentContainerView,
 * adds it to the parent when bl is true, and keeps it only as the root; this binding exposes no
 * separate container field.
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

public final class DocumentsFragmentContainerBinding
implements ViewBinding {
    @NonNull
    private final FragmentContainerView rootView;

    private DocumentsFragmentContainerBinding(@NonNull FragmentContainerView fragmentContainerView) {
        this.rootView = fragmentContainerView;
    }

    @NonNull
    public static DocumentsFragmentContainerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean bl) {
        // attachToRoot is false, so the parent only supplies layout parameters; attaching is left
        // to the bl check.
        View view = layoutInflater.inflate(R.layout.documents_fragment_container, viewGroup, false);
        if (bl) {
            viewGroup.addView(view);
        }
        if (view != null) {
            return new DocumentsFragmentContainerBinding((FragmentContainerView)view);
        }
        // A null inflate result ends here with a NullPointerException whose message names
        // rootView.
        throw new NullPointerException("rootView");
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
