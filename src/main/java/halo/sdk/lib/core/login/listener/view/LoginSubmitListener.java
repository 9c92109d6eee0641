package halo.sdk.lib.core.login.listener.view;

import android.widget.EditText;

/**
 * Called when the user submits the sign-in form.
 */
public interface LoginSubmitListener {

    void onSubmit(EditText editUser, EditText editPassword, boolean saveLoginType);
}
