/*
 * View binding for music_view_pager_fragment_container, whose root is a FragmentContainerView.
 * inflate() builds the view, adds it to the parent only when bl is true, and stores it twice, so
 * the public container field and getRoot() return the same object.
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

public final class MusicViewPagerFragmentContainerBinding
implements ViewBinding {
    @NonNull
    public final FragmentContainerView container;
    @NonNull
    private final FragmentContainerView rootView;

    /**
     * inflate() hands the same view to both parameters; container is rootView with its concrete
     * type kept.
     */
    private MusicViewPagerFragmentContainerBinding(@NonNull FragmentContainerView fragmentContainerView, @NonNull FragmentContainerView fragmentContainerView2) {
        this.rootView = fragmentContainerView;
        this.container = fragmentContainerView2;
    }

    @NonNull
    public static MusicViewPagerFragmentContainerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean bl) {
        // Inflated with attachToRoot false so that the bl flag, not the inflater, controls
        // attachment.
        View view = layoutInflater.inflate(R.layout.music_view_pager_fragment_container, viewGroup, false);
        if (bl) {
            viewGroup.addView(view);
        }
        if (view != null) {
            return new MusicViewPagerFragmentContainerBinding((FragmentContainerView)view, (FragmentContainerView)view);
        }
        // A null result from inflation ends here, with rootView named in the exception message.
        throw new NullPointerException("rootView");
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
