/*
 * Shows a biometric prompt for an activity and answers whether biometric sign-in is turned on,
 * accepted or still unset. All settings come from the private shared-preferences file
 * BiometricTagHaloC. A password-fallback flag picks which prompt configuration is built. An enable
 * flag and a stored BiometricStatus code gate the two checks. Prompt results reach the caller's
 * AuthCallback through BiometricCallbackAdapter and run on the activity's main executor.
 */
package com.att.astb.lib.login.biometric;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;

import com.att.astb.lib.login.LoginBootstrap;
import com.att.astb.lib.ui.LoginActivity;
import com.att.personalcloud.R;
import com.dalvarel.itool.StringUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class BiometricAuthHelper {
    /**
     * Receives only the two outcomes BiometricCallbackAdapter forwards; a single rejected
     * biometric attempt never reaches this interface.
     */
    public interface AuthCallback {
        void onAuthenticationError(int errorCode, CharSequence errString);

        void onAuthenticationSuccessful(BiometricPrompt.AuthenticationResult result);
    }


    /**
     * Builds the prompt bound to the given activity with callbacks on its main executor, then
     * shows it; the title and description strings are always read through LoginBootstrap's
     * context.
     */
    public static void showPrompt(FragmentActivity fragmentActivity,
                                  AuthCallback callback) {
        BiometricCallbackAdapter callbackAdapter = new BiometricCallbackAdapter(callback);

        BiometricPrompt biometricPrompt =
                new BiometricPrompt(
                        fragmentActivity,
                        androidx.core.content.ContextCompat.getMainExecutor(fragmentActivity),
                        callbackAdapter);

        final String title = LoginBootstrap.getContext().getString(R.string.verify_your_identity);
        final String msg = LoginBootstrap.getContext().getString(R.string.use_your_biometric_text);
        final String hint = "";

        final BiometricPrompt.PromptInfo promptInfo;

        //whether there is "use password" / "use device credential" option
        boolean isPasswordFallbackEnable =
                LoginBootstrap.getContext() != null ?
                        LoginBootstrap.getContext().getSharedPreferences("BiometricTagHaloC", Context.MODE_PRIVATE).getBoolean("BiometricPasswordFallbackEnableTag", false)
                        : false;

        // The flag is false when LoginBootstrap has no context or the key was never stored. This
        // branch sets no negative button, while the other branch supplies a cancel label.
        if (isPasswordFallbackEnable) {
            BiometricPrompt.PromptInfo.Builder builder = new BiometricPrompt.PromptInfo.Builder();
            // BIOMETRIC_WEAK | DEVICE_CREDENTIAL
            builder.setAllowedAuthenticators(33023);
            builder.setConfirmationRequired(false);
            builder.setTitle(title);
            builder.setSubtitle(hint);
            builder.setDescription(msg);
            promptInfo = builder.build();
        }
        else {
            BiometricPrompt.PromptInfo.Builder builder = new BiometricPrompt.PromptInfo.Builder();
            builder.setNegativeButtonText(LoginBootstrap.getContext().getString(R.string.cancel));
            // BIOMETRIC_WEAK | BIOMETRIC_STRONG
            builder.setAllowedAuthenticators(255);
            builder.setConfirmationRequired(false);
            builder.setTitle(title);
            builder.setSubtitle(hint);
            builder.setDescription(msg);
            promptInfo = builder.build();
        }

        // reset the view model's "prompt showing" flag through reflection before showing the prompt
        try {
            // The reset has to run before authenticate below. If the method or field cannot be
            // found or accessed, the exception is swallowed and the prompt is shown anyway.
            Method viewModeMethod = BiometricPrompt.class.getDeclaredMethod("getViewModel", new Class[]{FragmentActivity.class});
            viewModeMethod.setAccessible(true);
            Object viewModel = viewModeMethod.invoke(biometricPrompt, fragmentActivity);

            Field mIsShowingField = viewModel.getClass().getDeclaredField("mIsPromptShowing");
            mIsShowingField.setAccessible(true);
            mIsShowingField.set(viewModel, false);
        }
        catch (Exception e) {
            //ignore it
        }

        // Outcomes arrive asynchronously in the adapter, which passes errors and successes on to
        // the caller's callback.
        biometricPrompt.authenticate(promptInfo);
    }

    /**
     * Returns false for a null context or when BiometricEnableTag was never written; the result is
     * boxed, and callers unbox it.
     */
    public static Boolean isBiometricEnabled(Context context) {

        boolean bioState = false;
        if(context!=null){
            SharedPreferences sharedPrefs = context.getSharedPreferences("BiometricTagHaloC", Context.MODE_PRIVATE);
            bioState = sharedPrefs.getBoolean("BiometricEnableTag", false);
        }
        return bioState;
    }

    /**
     * True only when the device check returns 0, the enable flag is set, and the stored tag maps
     * to ACCECPTED. A null context leaves status null and so gives false, as do an empty tag
     * (NONE) or an unrecognised tag (fromCode returns null). The device check uses
     * LoginBootstrap's context, not the argument.
     */
    public static boolean isBiometricAccepted(Context context) {
        BiometricStatus status = null;
        if (context != null) {
            BiometricStatus bioManagerState = BiometricStatus.NONE;
            String itemTag = context.getSharedPreferences("BiometricTagHaloC", Context.MODE_PRIVATE).getString("BiometricItemTag", null);
            status = StringUtils.isEmpty(itemTag) ? bioManagerState : BiometricStatus.fromCode(itemTag);
        }
        // 0: biometric authentication is available
        return BiometricManager.from(LoginBootstrap.getContext()).canAuthenticate() == 0 && isBiometricEnabled(context).booleanValue()
                && status == BiometricStatus.ACCECPTED;
    }

    /**
     * True when biometrics are available and enabled but the stored tag is empty or exactly
     * "NONE"; an unknown tag yields null and false. The context must be non-null, since it is
     * dereferenced without a check.
     */
    public static boolean isBiometricUnset(LoginActivity context) {
        BiometricStatus bioManagerState = BiometricStatus.NONE;
        String itemTag = context.getSharedPreferences("BiometricTagHaloC", Context.MODE_PRIVATE).getString("BiometricItemTag", null);
        BiometricStatus status =
                StringUtils.isEmpty(itemTag) ? bioManagerState : BiometricStatus.fromCode(itemTag);
        // 0: biometric authentication is available
        return BiometricManager.from(LoginBootstrap.getContext()).canAuthenticate() == 0 && isBiometricEnabled(context) && status == bioManagerState;
    }

}
