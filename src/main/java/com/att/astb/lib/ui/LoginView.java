/*
 * Builds the sign-in form in code: a FrameLayout root stacks a vertical form (user id, password,
 * an optional save-password checkbox and a Sign In button) over a progress bar that starts hidden.
 * The subclass constructor decides whether the checkbox exists. Setters must install the submit
 * listener before a tap can do anything. The constructor also puts the field instances into static
 * fields of UserLoginCodeUIActivity, and destroy clears those along with the listeners. Only the
 * typed user id goes through saveState and restoreState.
 */
package com.att.astb.lib.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import halo.sdk.lib.core.login.listener.view.LoginLayout;
import halo.sdk.lib.core.login.listener.view.LoginSubmitListener;
import halo.sdk.lib.core.login.listener.view.LoginViewListener;

/**
 * The sign-in form of the code sign-in screen: user id, password and, where the view offers it,
 * "save password"; submitting shows the loading view in place of the form and hands the fields to
 * the submit listener. The screen hides the loading view again when the answer arrives.
 */
abstract class LoginView {

    /**
     * Bundle key for the user id that saveState stores. The password is never saved, so after the
     * screen is recreated the user must type it again.
     */
    private static final String KEY_USER_ID = "LoginView.userId";

    protected final Activity activity;
    private final FrameLayout root;
    private final LinearLayout formView;
    private final ProgressBar loadingView;
    private final EditText userField;
    private final EditText passwordField;
    private final CheckBox savePasswordBox;
    private LoginLayout layout;
    private LoginViewListener listener;
    private LoginViewCallback viewCallback;
    private LoginSubmitListener submitListener;

    /**
     * When offersSavePassword is false, savePasswordBox stays null, and every later read checks
     * for that null.
     */
    LoginView(Activity activity, boolean offersSavePassword) {
        this.activity = activity;
        root = new FrameLayout(activity);
        formView = new LinearLayout(activity);
        formView.setOrientation(LinearLayout.VERTICAL);
        userField = new EditText(activity);
        userField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        passwordField = new EditText(activity);
        passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        formView.addView(userField);
        formView.addView(passwordField);
        savePasswordBox = offersSavePassword ? new CheckBox(activity) : null;
        if (savePasswordBox != null) {
            formView.addView(savePasswordBox);
        }
        Button submit = new Button(activity);
        submit.setText("Sign In");
        // The listener reads loadingView only when the button is tapped. By then the constructor
        // has finished and created the progress bar, so building the bar after the button causes
        // no null.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no submit listener is set, a tap does nothing and the form stays visible. The
                // save flag is false whenever the checkbox does not exist.
                if (submitListener != null) {
                    loadingView.setVisibility(View.VISIBLE);
                    formView.setVisibility(View.GONE);
                    submitListener.onSubmit(userField, passwordField,
                            savePasswordBox != null && savePasswordBox.isChecked());
                }
            }
        });
        formView.addView(submit);
        loadingView = new ProgressBar(activity);
        loadingView.setVisibility(View.GONE);
        root.addView(formView);
        root.addView(loadingView);
        // Gives the screen direct access to these field instances. With no checkbox, the static
        // checkbox field is set to null; destroy resets all three.
        UserLoginCodeUIActivity.userIdField = userField;
        UserLoginCodeUIActivity.passwordField = passwordField;
        UserLoginCodeUIActivity.savePasswordCheckBox = savePasswordBox;
    }

    void setLayout(LoginLayout layout) {
        this.layout = layout;
    }

    void setListener(LoginViewListener listener) {
        this.listener = listener;
    }

    void setViewCallback(LoginViewCallback viewCallback) {
        this.viewCallback = viewCallback;
    }

    void setSubmitListener(LoginSubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    View getView() {
        return root;
    }

    View getLoadingView() {
        return loadingView;
    }

    View getFormView() {
        return formView;
    }

    void saveState(Bundle outState) {
        outState.putString(KEY_USER_ID, userField.getText().toString());
    }

    /**
     * The bundle must not be null. If the key is missing, the field keeps whatever text it already
     * holds.
     */
    void restoreState(Bundle savedInstanceState) {
        String userId = savedInstanceState.getString(KEY_USER_ID);
        if (userId != null) {
            userField.setText(userId);
        }
    }

    /**
     * Drops the listeners and the screen's references to the fields.
     */
    void destroy() {
        submitListener = null;
        listener = null;
        viewCallback = null;
        UserLoginCodeUIActivity.userIdField = null;
        UserLoginCodeUIActivity.passwordField = null;
        UserLoginCodeUIActivity.savePasswordCheckBox = null;
    }
}
