/*
 * Builds the login form in code as one vertical LinearLayout and wires its controls to listeners
 * that the login screen sets afterwards; a click whose listener is unset does nothing. The
 * constructor also publishes the user id, password and checkbox widgets to static fields of
 * LoginActivity, and releaseView drops the listeners and references once the screen is done.
 * Static helpers open LoginActivity through startMe in its re-login modes. When
 * showReAuthOrDoUpdate is called without reAuth, it starts RefreshTokenWaitActivity to refresh the
 * saved session instead.
 */
package com.att.astb.lib.ui;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.att.astb.lib.authentication.AuthCallback;
import com.att.astb.lib.comm.util.beans.StepUpBean;
import com.att.astb.lib.comm.util.handler.AttLoginListener;
import com.att.astb.lib.comm.util.handler.ForgetListener;
import com.att.astb.lib.comm.util.handler.RegistrationListener;
import com.att.astb.lib.comm.util.handler.ShapeSecurity;
import com.att.astb.lib.login.LoginBootstrap;
import com.att.astb.lib.login.biometric.BiometricAuthHelper;
import com.att.astb.lib.util.SystemUtil;
import com.att.astb.lib.util.VariableKeeper;
import com.att.halox.common.beans.AccountTypes;
import com.att.personalcloud.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * The login form of the login screen (user id, password, keep me signed in, forgot and
 * registration links), and the entry points that open the login screen for a re-login.
 */
public class LoginUI implements LoginViewProcessor {

    /** How often the password was shown or hidden on the current form; sent with the login submit. */
    public static int showPasswordCount = 0;
    /**
     * Static, so both counts are shared by every form within the process rather than kept per
     * instance.
     */
    public static int hidePasswordCount = 0;

    /**
     * Cleared by releaseView; the back key's click reaches it through LoginUI.this.
     */
    private BaseActivity activity;
    private LinearLayout loginView;
    private TextView backKey;
    private TextView messageView;
    private TextInputEditText userIdField;
    private TextInputEditText passwordField;
    private TextView showHidePassword;
    private CheckBox savePasswordBox;
    private Button loginButton;
    private ProgressBar loadingView;
    /**
     * Fixed at construction; it decides whether the user id is prefilled and which forgot-password
     * code is sent.
     */
    private final boolean isReloginView;

    private AttLoginListener attLoginListener;
    private ForgetListener forgetListener;
    private RegistrationListener registrationListener;

    /**
     * @param isReloginView   the form is for the user id in VariableKeeper.userID
     * @param isNetworkReAuth shows that the network sign-in did not succeed
     */
    public LoginUI(BaseActivity activity, boolean isReloginView, boolean isNetworkReAuth) {
        this.activity = activity;
        this.isReloginView = isReloginView;

        // Children are added in display order: back key, message, user id, password, show/hide,
        // keep signed in, sign-in button, loading bar, then the forgot and registration links.
        loginView = new LinearLayout(activity);
        loginView.setOrientation(LinearLayout.VERTICAL);

        backKey = new TextView(activity);
        backKey.setText(R.string.halo_login_back);
        backKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back is handed to the activity, so the form closes the same way as with the
                // device back key.
                LoginUI.this.activity.onBackPressed();
            }
        });
        loginView.addView(backKey);

        messageView = new TextView(activity);
        // The message line stays GONE unless the network re-auth text applies; setDisplayMessage
        // can show it later with the session expired text.
        if (isNetworkReAuth) {
            messageView.setText(R.string.halo_login_network_reauth);
        } else {
            messageView.setVisibility(View.GONE);
        }
        loginView.addView(messageView);

        userIdField = new TextInputEditText(activity);
        userIdField.setHint(R.string.halo_login_user_id);
        userIdField.setInputType(InputType.TYPE_CLASS_TEXT);
        // Only a re-login form with a known user id is prefilled, and the id is shown without its
        // dummy domain. When LoginActivity.maskUserIDforRelogin is set, the field is also disabled
        // so the id cannot be edited.
        if (isReloginView && VariableKeeper.userID != null) {
            userIdField.setText(AccountTypes.removeDummyUserIdDomain(VariableKeeper.userID));
            if (LoginActivity.maskUserIDforRelogin) {
                userIdField.setEnabled(false);
            }
        }
        loginView.addView(userIdField);

        passwordField = new TextInputEditText(activity);
        passwordField.setHint(R.string.halo_login_password);
        // Starts masked; togglePasswordVisibility switches between the password and visible
        // password variations.
        passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        loginView.addView(passwordField);

        showHidePassword = new TextView(activity);
        showHidePassword.setText(R.string.halo_login_show_password);
        showHidePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                togglePasswordVisibility();
            }
        });
        loginView.addView(showHidePassword);

        savePasswordBox = new CheckBox(activity);
        savePasswordBox.setText(R.string.halo_login_keep_signed_in);
        loginView.addView(savePasswordBox);

        loginButton = new Button(activity);
        loginButton.setText(R.string.sign_in_btn);
        // loadingView is assigned a few lines below, but clicks only arrive after the constructor
        // returns, so it is set by then.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (attLoginListener != null) {
                    // The button is swapped for the loading bar before attlogin, so a GONE button
                    // cannot be pressed again while the request runs.
                    loginButton.setVisibility(View.GONE);
                    loadingView.setVisibility(View.VISIBLE);
                    attLoginListener.attlogin(userIdField, passwordField, savePasswordBox.isChecked());
                }
            }
        });
        loginView.addView(loginButton);

        loadingView = new ProgressBar(activity);
        loadingView.setVisibility(View.GONE);
        loginView.addView(loadingView);

        TextView forgotUserId = new TextView(activity);
        forgotUserId.setText(R.string.halo_login_forgot_user_id);
        forgotUserId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (forgetListener != null) {
                    // Code 0 is the forgot user id flow, sent without extra data.
                    forgetListener.onForget(0, null);
                }
            }
        });
        loginView.addView(forgotUserId);

        TextView forgotPassword = new TextView(activity);
        forgotPassword.setText(R.string.halo_login_forgot_password);
        forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (forgetListener != null) {
                    // 2: the password of the user id the re-login form is for; 1: any password.
                    forgetListener.onForget(LoginUI.this.isReloginView ? 2 : 1, null);
                }
            }
        });
        loginView.addView(forgotPassword);

        TextView createAccount = new TextView(activity);
        createAccount.setText(R.string.halo_login_create_account);
        createAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (registrationListener != null) {
                    registrationListener.onRegister();
                }
            }
        });
        loginView.addView(createAccount);

        // Exposes the widgets through LoginActivity's static fields, so code there reads and
        // writes the same controls this form shows.
        LoginActivity.userID_EditText = userIdField;
        LoginActivity.password_EditText = passwordField;
        LoginActivity.savePassword_CheckBox = savePasswordBox;
    }

    private void togglePasswordVisibility() {
        // Only the variation bits are compared. For example, TYPE_CLASS_TEXT |
        // TYPE_TEXT_VARIATION_PASSWORD is 0x81; masked with TYPE_MASK_VARIATION (0xff0) it gives
        // 0x80, the password variation, so the text is shown next.
        int variation = passwordField.getInputType() & InputType.TYPE_MASK_VARIATION;
        if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
            showPasswordCount++;
            passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            showHidePassword.setText(R.string.halo_login_hide_password);
        } else {
            hidePasswordCount++;
            passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            showHidePassword.setText(R.string.halo_login_show_password);
        }
        // Changing the input type can move the cursor, so it is put back after the last character.
        passwordField.setSelection(passwordField.length());
    }

    @Override
    public View getLoginView() {
        return loginView;
    }

    @Override
    public View getLoadingView() {
        return loadingView;
    }

    @Override
    public View getLoginButton() {
        return loginButton;
    }

    @Override
    public void setDisplayMessage() {
        // Replaces any network re-auth text and makes the line visible even if the constructor hid
        // it.
        messageView.setText(R.string.halo_login_session_expired);
        messageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoginScreenBackKey(boolean hide) {
        // GONE rather than INVISIBLE, so a hidden back key takes up no space in the layout.
        backKey.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setRegistrationListener(RegistrationListener registrationListener) {
        this.registrationListener = registrationListener;
    }

    @Override
    public void setForgetListener(ForgetListener forgetListener) {
        this.forgetListener = forgetListener;
    }

    @Override
    public void setAttLoginListner(AttLoginListener attLoginListener) {
        this.attLoginListener = attLoginListener;
    }

    @Override
    public void clearFields(boolean isFromPriorScreen) {
        // A form opened from a prior screen keeps the user id chosen there; the password is always
        // emptied.
        if (!isFromPriorScreen) {
            userIdField.setText("");
        }
        passwordField.setText("");
    }

    @Override
    public void releaseView() {
        // Drops the listeners, layout and activity, so the form keeps no reference to the screen
        // or its callbacks after it closes.
        attLoginListener = null;
        forgetListener = null;
        registrationListener = null;
        loginView = null;
        activity = null;
    }

    /**
     * Opens the re-login screen after a network sign-in did not succeed.
     */
    public static void showNetworkReLoginScreen(Context context, AuthCallback authCallback, boolean isFromPriorScreen,
                                                boolean maskUserIDforRelogin, boolean displayExpiredTokenMsg,
                                                StepUpBean stepUpBean, boolean invokeDeviceAuthForAuthProgressToken,
                                                ShapeSecurity shapeSecurity) {
        // Differs from showReLoginScreen only by passing the caller's authCallback and true as
        // startMe's sixth argument.
        LoginActivity.startMe(context, authCallback, isFromPriorScreen, false, true, true, maskUserIDforRelogin,
                displayExpiredTokenMsg, invokeDeviceAuthForAuthProgressToken, stepUpBean, false, null, shapeSecurity);
    }

    /**
     * Opens the re-login screen for the user id in VariableKeeper.userID; the SDK responder gets
     * the result.
     */
    public static void showReLoginScreen(Context context, boolean isFromPriorScreen, boolean maskUserIDforRelogin,
                                         boolean displayExpiredTokenMsg, StepUpBean stepUpBean,
                                         boolean invokeDeviceAuthForAuthProgressToken, ShapeSecurity shapeSecurity) {
        // A null callback makes the SDK responder receive the result.
        LoginActivity.startMe(context, null, isFromPriorScreen, false, true, false, maskUserIDforRelogin,
                displayExpiredTokenMsg, invokeDeviceAuthForAuthProgressToken, stepUpBean, false, null, shapeSecurity);
    }

    /**
     * Opens the re-login screen for a user id chosen on a prior screen, with the id filled in and
     * masked.
     *
     * @param displayExpiredTokenMsg shows that the user's saved session expired
     */
    public static void showReLoginScreenAfterIdSelection(String userId, Context context, boolean displayExpiredTokenMsg,
                                                         ShapeSecurity shapeSecurity, AuthCallback authCallback) {
        // Set before the launch because the re-login form prefills its user id from
        // VariableKeeper.userID.
        VariableKeeper.userID = userId;
        LoginActivity.startMe(context, authCallback, true, false, true, false, true,
                displayExpiredTokenMsg, false, null, false, null, shapeSecurity);
    }

    /**
     * For the user id in VariableKeeper.userID: with reAuth the re-login screen opens (with the
     * biometric prompt when the user accepted biometrics); otherwise the saved session is
     * refreshed while the wait screen shows.
     */
    public static void showReAuthOrDoUpdate(boolean reAuth, ShapeSecurity shapeSecurity) {
        Context context = LoginBootstrap.getContext();
        if (reAuth) {
            // The result of BiometricAuthHelper.isBiometricAccepted goes into startMe's fourth
            // argument; every other argument matches a masked re-login with no callback.
            LoginActivity.startMe(context, null, false, BiometricAuthHelper.isBiometricAccepted(context), true, false,
                    true, false, false, null, false, null, shapeSecurity);
        } else {
            // Stored in BaseActivity's static field, since the intent carries only the user info.
            BaseActivity.shapeSecurity = shapeSecurity;
            Intent intent = new Intent(context, RefreshTokenWaitActivity.class);
            // Passes the saved logon info for the current user id under the userInfo extra.
            intent.putExtra("userInfo", SystemUtil.loadUserLogonInfo(VariableKeeper.userID));
            // The start uses LoginBootstrap's context, which may not be an activity, and starting
            // from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
