package com.minonia.android.authentication.att.ui.presenter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.text.TextUtils;

import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.minonia.android.authentication.att.ui.view.MsisdnMismatchActivity;
import com.minonia.android.snc.AttAuthConfigHolder;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.content.IntentFactory;

/**
 * Drives the MSISDN mismatch screen, which the provisioning screen opens when the signed-in
 * account's number is not the device's (provisioning status 1023, 1024 or 1029).
 *
 * <p>The screen's "learn how" link shows the open-myAT&T view, whose button opens myAT&T (the
 * "myAttDeeplink" of the attAuth config), where the number is linked, and dismisses the screen; if
 * myAT&T cannot be opened the link-failed view is shown, and its cancel link goes back to the
 * open-myAT&T view. The "use that ID" link retries sign-in: the stored session is cleared and the
 * screen closes cancelled, which the provisioning screen hands on to the app's sign-in start
 * (onboarding restarts, or setup goes on once it is done).
 */
public final class MsisdnMismatchPresenterImpl implements MsisdnMismatchPresenter {
    private static final String TAG = "MsisdnMismatchPresenter";

    private final Logger2 log;
    private final AttAuthConfigHolder attAuthConfigHolder;
    private final AuthTokenStorage authenticationStorage;

    private MsisdnMismatchActivity view;

    /** Set once the user has gone on to myAT&T or to sign in again; the link is then no longer asked for. */
    private boolean handedOn;

    public MsisdnMismatchPresenterImpl(Logger2 log, AttAuthConfigHolder attAuthConfigHolder, AuthTokenStorage authenticationStorage) {
        this.log = log;
        this.attAuthConfigHolder = attAuthConfigHolder;
        this.authenticationStorage = authenticationStorage;
    }

    @Override
    public void bindView(MsisdnMismatchActivity view) {
        this.view = view;
        this.handedOn = false;
    }

    /**
     * Called from the screen's onDestroy: like the other AT&T presenters, the reference is cleared
     * only when it is the view held, so a stale screen cannot drop a newer one.
     */
    @Override
    public void attachView(MsisdnMismatchActivity view) {
        if (this.view == view) {
            this.view = null;
        }
    }

    /**
     * While the screen is shown and the user has not gone on, the number still has to be linked,
     * so a back press reports the screen as cancelled.
     */
    @Override
    public boolean isLinkRequired() {
        return view != null && !handedOn;
    }

    /** The "learn how" link: shows how to link the number in myAT&T. */
    @Override
    public void onContinue() {
        log.debug(TAG, "onContinue()");
        if (view != null) {
            view.showOpenMyAttView();
        }
    }

    /** The "open myAT&T" button: opens myAT&T to link the number and dismisses the screen. */
    @Override
    public void onDismiss() {
        log.debug(TAG, "onDismiss()");
        if (view == null) {
            return;
        }
        String deeplink = attAuthConfigHolder.getAttAuth().getMyAttDeeplink();
        if (TextUtils.isEmpty(deeplink)) {
            log.warn(TAG, "onDismiss(), no myAT&T link configured");
            view.showLinkFailedView();
            return;
        }
        try {
            view.startActivity(IntentFactory.createViewIntent(Uri.parse(deeplink)));
        } catch (ActivityNotFoundException e) {
            log.errorWithThrowable(TAG, "onDismiss(), myAT&T cannot be opened", e);
            view.showLinkFailedView();
            return;
        }
        handedOn = true;
        finishCancelled();
    }

    /**
     * The cancel link of the link-failed view: goes back to the open-myAT&T view; with that view
     * already shown, the screen is closed as cancelled.
     */
    @Override
    public void onBack() {
        log.debug(TAG, "onBack()");
        if (view == null) {
            return;
        }
        if (view.isLinkFailedViewVisible()) {
            view.showOpenMyAttView();
        } else {
            finishCancelled();
        }
    }

    /** The "use that ID" link: signs in again, from the app's sign-in start. */
    @Override
    public void onRetry() {
        log.debug(TAG, "onRetry()");
        handedOn = true;
        authenticationStorage.clearSession();
        finishCancelled();
    }

    private void finishCancelled() {
        if (view != null) {
            view.setResult(Activity.RESULT_CANCELED);
            view.finish();
        }
    }
}
