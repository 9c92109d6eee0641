/*
 * Shows an androidx BiometricPrompt on the activity's main-thread executor and forwards its
 * results to a BiometricResponseListener. startAuth first builds the prompt through
 * displayBiometricPrompt and then calls authenticate with the given prompt info and crypto object.
 * Errors and successes go straight to the listener, while single failed attempts are only counted
 * until they pass four.
 */
package com.att.halox.common.utils;

import android.app.Activity;
import android.content.Context;

import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.att.halox.common.core.BiometricResponseListener;

import java.util.concurrent.Executor;

public class BiometricPromptHelper {

	/**
	 * Counts failed attempts for the life of this helper; displayBiometricPrompt does not reset
	 * it, so a second startAuth on the same instance continues the count.
	 */
	private int failCount = 0;
	private Activity mActivity;
	private BiometricResponseListener biometricResponseListener;
	private Executor mExecutor;
	private BiometricPrompt mBiometricPrompt;
	private Context context;

	BiometricPromptHelper(Activity activity, BiometricResponseListener biometricResponseListener) {

		mActivity = activity;
		this.biometricResponseListener = biometricResponseListener;
		context = activity;
	}

	private void displayBiometricPrompt() {
		LogUtils.d("AUTH", "initializing prompt");
		mExecutor = ContextCompat.getMainExecutor(mActivity);

		// The cast needs the activity to be a FragmentActivity, otherwise a ClassCastException is
		// thrown here.
		mBiometricPrompt = new BiometricPrompt((FragmentActivity) mActivity, mExecutor,
				new BiometricPrompt.AuthenticationCallback() {
					@Override
					public final void onAuthenticationError(int errorCode, CharSequence errString) {
						biometricResponseListener.onBioAuthenticationErrorFailed(errorCode, errString);
						
					}

					@Override
					public final void onAuthenticationFailed() {
						failCount++;
						// On the fifth failed attempt failCount becomes 5, which is greater than
						// 4, so the prompt is cancelled and the listener is told; attempts one to
						// four report nothing.
						if (failCount > 4) {
							mBiometricPrompt.cancelAuthentication();
							biometricResponseListener.onBioAuthenticationFailed();
						}
					}

					@Override
					public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {

						biometricResponseListener.onBioAuthenticationSucceeded(result);

					}
				});
	}

	/**
	 * Builds a new prompt on each call; any exception from authenticate is only logged, so the
	 * listener then gets no callback.
	 */
	void startAuth(BiometricPrompt.PromptInfo promptInfo, BiometricPrompt.CryptoObject cryptObject) {
		displayBiometricPrompt();
		try {
			mBiometricPrompt.authenticate(promptInfo, cryptObject);
		} catch (Exception e) {
			LogUtils.e("Auth Error", "" + e.getMessage());
		}
	}

}
