/*
 * A view binding for the MSISDN mismatch layout. inflate() inflates the layout with no parent,
 * looks up eight child views by ID and returns a binding exposing five of them plus the root
 * FrameLayout. If any lookup returns null, the labelled block is exited. The ID last stored in id
 * is turned into its resource name for a NullPointerException, so a missing view fails at
 * inflation rather than at first use. txtText1, txtTitle0 and txtTitle1 must be present but are
 * not exposed.
 */
package com.minonia.android.authentication.att.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.att.personalcloud.R;

public final class AuthAttMsisdnMismatchBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final TextView cancelLinkFailedView;

    @NonNull
    public final ConstraintLayout linkFailedView;

    @NonNull
    public final Button openMyAttButton;

    @NonNull
    public final ConstraintLayout openMyAttView;

    /**
     * Bound to the view with ID txtText0, not to an ID named primaryText.
     */
    @NonNull
    public final TextView primaryText;

    private AuthAttMsisdnMismatchBinding(
            @NonNull FrameLayout root, @NonNull TextView cancelLinkFailedView,
            @NonNull ConstraintLayout linkFailedView, @NonNull Button openMyAttButton,
            @NonNull ConstraintLayout openMyAttView, @NonNull TextView primaryText) {
        this.root = root;
        this.cancelLinkFailedView = cancelLinkFailedView;
        this.linkFailedView = linkFailedView;
        this.openMyAttButton = openMyAttButton;
        this.openMyAttView = openMyAttView;
        this.primaryText = primaryText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static AuthAttMsisdnMismatchBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with a null parent and attachToRoot false, so the caller must attach getRoot()
        // to a container itself.
        View rootView = inflater.inflate(R.layout.auth_att_msisdn_mismatch_activity, null, false);
        // id is reassigned before every lookup so that, after a break, it names exactly the view
        // that was missing.
        int id;
        // Each failed lookup jumps out of this block to the throw below; only a complete set of
        // views reaches the return.
        missingId: {
            id = R.id.cancelLinkFailedView;
            TextView cancelLinkFailedView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (cancelLinkFailedView == null) {
                break missingId;
            }

            id = R.id.linkFailedView;
            ConstraintLayout linkFailedView = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (linkFailedView == null) {
                break missingId;
            }

            id = R.id.openMyAttButton;
            Button openMyAttButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (openMyAttButton == null) {
                break missingId;
            }

            id = R.id.openMyAttView;
            ConstraintLayout openMyAttView = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (openMyAttView == null) {
                break missingId;
            }

            id = R.id.txtText0;
            TextView primaryText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }

            id = R.id.txtText1;
            TextView txtText1 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (txtText1 == null) {
                break missingId;
            }

            id = R.id.txtTitle0;
            TextView txtTitle0 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (txtTitle0 == null) {
                break missingId;
            }

            id = R.id.txtTitle1;
            TextView txtTitle1 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (txtTitle1 == null) {
                break missingId;
            }

            // The inflated root is cast to FrameLayout, so the layout's top-level element must be
            // one, or this throws ClassCastException.
            return new AuthAttMsisdnMismatchBinding((FrameLayout) rootView, cancelLinkFailedView,
                    linkFailedView, openMyAttButton, openMyAttView, primaryText);
        }
        // getResourceName converts the numeric ID into its full package:type/entry name, which
        // makes the exception message identify the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
