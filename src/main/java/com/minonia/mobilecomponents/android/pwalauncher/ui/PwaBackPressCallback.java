/*
 * A back-press handler for the PWA screen. If the view has been notified, it sends a BACK request
 * event to the presenter and consumes the press. Otherwise it passes the press to the shared
 * PwaView listener through the hosting activity.
 */
package com.minonia.mobilecomponents.android.pwalauncher.ui;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentActivity;

import com.minonia.mobilecomponents.android.pwalauncher.model.NotifyPwa;
import com.minonia.mobilecomponents.android.pwalauncher.model.PwaEventType;
import com.minonia.mobilecomponents.android.pwalauncher.model.PwaMessageBody;
import com.minonia.mobilecomponents.android.pwalauncher.model.PwaMessageType;

public final class PwaBackPressCallback extends OnBackPressedCallback {

    final PwaView fragment;

    PwaBackPressCallback(PwaView fragment) {
        // Passing true enables the callback from the start, so it intercepts back presses as soon
        // as it is registered.
        super(true);
        this.fragment = fragment;
    }

    @Override
    public final void handleOnBackPressed() {
        if (fragment.isNotified()) {
            // Only the event type is passed; the other fields are null, as their defaults are
            fragment.getPwaPresenter().evaluateNotifyPwa(
                    new NotifyPwa(new PwaMessageBody(null, null, null,
                            null,
                            PwaEventType.BACK,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null),
                            PwaMessageType.REQUEST_EVENT));
            // Returning here keeps the shared listener from also handling the same press.
            return;
        }
        FragmentActivity activity = fragment.getActivity();
        // getActivity is null when the fragment is detached. In that case the press is swallowed
        // and no handler runs.
        if (activity != null) {
            PwaView.Companion.getPwaViewListener().handleBackRequest(activity);
        }
    }
}
