/*
 * View binding for stories_location_reminder_fragment_container. inflate() creates the root
 * FragmentContainerView, attaches it to viewGroup when bl is true, and wraps it. getRoot() is the
 * only way to reach the view.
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

public final class StoriesLocationReminderFragmentContainerBinding
implements ViewBinding {
    @NonNull
    private final FragmentContainerView rootView;

    private StoriesLocationReminderFragmentContainerBinding(@NonNull FragmentContainerView fragmentContainerView) {
        this.rootView = fragmentContainerView;
    }

    @NonNull
    public static StoriesLocationReminderFragmentContainerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean bl) {
        // attachToRoot is false, so the view stays detached unless the bl branch below adds it.
        View view = layoutInflater.inflate(R.layout.stories_location_reminder_fragment_container, viewGroup, false);
        if (bl) {
            viewGroup.addView(view);
        }
        if (view != null) {
            // The cast requires the layout root to be a FragmentContainerView and throws
            // ClassCastException otherwise.
            return new StoriesLocationReminderFragmentContainerBinding((FragmentContainerView)view);
        }
        // Thrown only if inflation produced null; the message names the missing root view.
        throw new NullPointerException("rootView");
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
