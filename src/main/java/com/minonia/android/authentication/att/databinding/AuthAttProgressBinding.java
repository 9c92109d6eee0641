/*
 * A view binding for the progress layout. inflate() inflates it with no parent, treats the root
 * itself as the GlifLayout and then looks up the progress bar and its description by ID. If one is
 * missing, it throws NullPointerException naming the first absent view.
 */
package com.minonia.android.authentication.att.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.att.personalcloud.R;
import com.google.android.setupdesign.GlifLayout;

public final class AuthAttProgressBinding implements ViewBinding {
    @NonNull
    private final GlifLayout root;

    /**
     * The same object as root; the binding exposes it both through getRoot() and under this field.
     */
    @NonNull
    public final GlifLayout glifLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView progressDescription;

    private AuthAttProgressBinding(
            @NonNull GlifLayout root, @NonNull GlifLayout glifLayout,
            @NonNull ProgressBar progressBar, @NonNull TextView progressDescription) {
        this.root = root;
        this.glifLayout = glifLayout;
        this.progressBar = progressBar;
        this.progressDescription = progressDescription;
    }

    @Override
    @NonNull
    public GlifLayout getRoot() {
        return root;
    }

    @NonNull
    public static AuthAttProgressBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the caller must attach the returned root to a container.
        View rootView = inflater.inflate(R.layout.auth_att_progress_activity, null, false);
        int id;
        missingId: {
            // The root is used directly rather than found by ID, so this cast runs before any
            // lookup. It throws ClassCastException if the layout's top element is not a
            // GlifLayout.
            GlifLayout glifLayout = (GlifLayout) rootView;

            // id is set before each lookup so that, after a break, the message names the view that
            // was missing.
            id = R.id.pb_progressBar;
            ProgressBar progressBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.progress_description;
            TextView progressDescription = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (progressDescription == null) {
                break missingId;
            }

            // glifLayout is passed twice because it fills both the private root and the public
            // field.
            return new AuthAttProgressBinding(glifLayout, glifLayout, progressBar,
                    progressDescription);
        }
        // getResourceName turns the failing numeric ID into its readable resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
