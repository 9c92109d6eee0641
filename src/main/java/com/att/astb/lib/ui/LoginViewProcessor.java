package com.att.astb.lib.ui;

import android.view.View;

import com.att.astb.lib.comm.util.handler.AttLoginListener;
import com.att.astb.lib.comm.util.handler.ForgetListener;
import com.att.astb.lib.comm.util.handler.RegistrationListener;

/**
 * The login form the login screen shows: its views, its listeners and its display states.
 */
public interface LoginViewProcessor {

    /** The root view of the form. */
    View getLoginView();

    /** The progress view shown while a login request runs. */
    View getLoadingView();

    /** The button that submits the form. */
    View getLoginButton();

    /** Shows the message that the saved session expired. */
    void setDisplayMessage();

    void hideLoginScreenBackKey(boolean hide);

    void setRegistrationListener(RegistrationListener registrationListener);

    void setForgetListener(ForgetListener forgetListener);

    void setAttLoginListner(AttLoginListener attLoginListener);

    /** Empties the password field, and the user id field unless the id was given by a prior screen. */
    void clearFields(boolean isFromPriorScreen);

    /** Drops the views and listeners when the screen goes away. */
    void releaseView();
}
