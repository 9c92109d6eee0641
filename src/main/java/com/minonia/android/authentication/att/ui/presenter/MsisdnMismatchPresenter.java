/*
 * Declares the presenter calls for MsisdnMismatchActivity: binding or attaching the view, retry,
 * continue, back and dismiss actions, and a link-required check.
 */
package com.minonia.android.authentication.att.ui.presenter;

import com.minonia.android.authentication.att.ui.view.MsisdnMismatchActivity;

public interface MsisdnMismatchPresenter {
    void onRetry();

    void bindView(MsisdnMismatchActivity view);

    boolean isLinkRequired();

    void onContinue();

    void onBack();

    void onDismiss();

    void attachView(MsisdnMismatchActivity view);
}
