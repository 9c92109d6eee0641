/*
 * View binding for mini_music_player_fragment_container. inflate() creates the root
 * FragmentContainerView, attaches it to viewGroup when bl is true, and the binding exposes it only
 * through getRoot().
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

public final class MiniMusicPlayerFragmentContainerBinding
implements ViewBinding {
    @NonNull
    private final FragmentContainerView rootView;

    private MiniMusicPlayerFragmentContainerBinding(@NonNull FragmentContainerView fragmentContainerView) {
        this.rootView = fragmentContainerView;
    }

    @NonNull
    public static MiniMusicPlayerFragmentContainerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean bl) {
        // viewGroup supplies layout parameters only, because attaching is deferred to the explicit
        // addView call.
        View view = layoutInflater.inflate(R.layout.mini_music_player_fragment_container, viewGroup, false);
        if (bl) {
            viewGroup.addView(view);
        }
        if (view != null) {
            // The cast assumes the layout's root is a FragmentContainerView and throws
            // ClassCastException otherwise.
            return new MiniMusicPlayerFragmentContainerBinding((FragmentContainerView)view);
        }
        throw new NullPointerException("rootView");
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
