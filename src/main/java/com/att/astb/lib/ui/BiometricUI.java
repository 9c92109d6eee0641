/*
 * Runs the fingerprint set-up screen: an optional save-password bottom sheet can lead to the
 * biometric prompt, and accepted, declined and not-supported outcomes are reported to
 * BiometricStatusReporter. The screen's enable and skip controls are wired to separate listener
 * classes. Its own finishes go through finishWithResult, whose intent carries an
 * isRefreshTokenNeeded extra that becomes true only when the save-password choice is followed by
 * successful authentication. The dialog listeners, prompt callback and state hooks share
 * savePasswordEnabled, refreshTokenNeeded and dialogDisplayed, and the sheet's visibility survives
 * recreation through the isDialogDisplayed bundle key.
 */
package com.att.astb.lib.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.util.text.helper.Logger;
import com.att.astb.lib.util.SystemUtil;
import com.att.astb.lib.ssaf.SSAFMetricsProvider;

import com.att.astb.lib.constants.SDKLIB_LANGUAGE;
import com.att.astb.lib.login.biometric.BiometricCallback;
import com.att.astb.lib.login.biometric.BiometricFlag;
import com.att.astb.lib.login.biometric.BiometricStatusReporter;
import com.att.astb.lib.login.biometric.prompt.BiometricPromptBuilder;
import com.att.astb.lib.ui.BaseActivity;
import com.att.astb.lib.util.SdkUtils;
import com.att.personalcloud.R;

public class BiometricUI extends BaseActivity {
	Boolean savePassword;
	/**
	 * Set to this in onCreate and used as the sheet's context, so showSavePasswordDialog depends
	 * on onCreate having run.
	 */
	Activity activity;
	private Boolean refreshTokenNeeded = Boolean.valueOf(false);
	private Boolean savePasswordEnabled = Boolean.valueOf(false);
	/**
	 * Filled from SystemUtil.getSdkLanguage in onCreate when still null; each page-tracking call
	 * uses its toString.
	 */
	private SDKLIB_LANGUAGE language = null;
	/**
	 * Dimmed to 0.4 alpha while the sheet shows and set back to 1.0 by each of the sheet's three
	 * exit paths.
	 */
	private LinearLayout rootLayout;
	private boolean dialogDisplayed = false;
	private Dialog savePasswordDialog;

	public BiometricUI() {
	}

	/**
	 * Reports DECLINED and finishes with RESULT_CANCELED, still passing the current
	 * isRefreshTokenNeeded value in the result.
	 */
	void onDeclined() {
		BiometricStatusReporter.reportStatus(BiometricFlag.DECLINED, this);
		finishWithResult(Activity.RESULT_CANCELED);
	}

	/**
	 * Builds the prompt with localized texts and attaches a callback that acts on two outcomes
	 * only: success reports ACCECPTED and finishes with RESULT_OK, and lack of support reports
	 * NOTSUPPORTED but leaves the activity open; failure, error, help, cancel, lockout and
	 * dismissal do nothing.
	 */
	void startFingerprintPrompt() {
		if(!Logger.isBlank("")) {
			SSAFMetricsProvider.getInstance().pageTracking("/halocsdk/virtual/login/myatttouchid/modal", "Common Login myATT Touch ID Modal Pg", "", this.language.toString());
		}

		BiometricPromptBuilder builder = new BiometricPromptBuilder(this);
		builder.setTitle(this.getString(R.string.verify_your_identity));
		builder.setSubtitle(this.getString(R.string.use_your_fingerprint_text));
		builder.setDescription(this.getString(R.string.use_your_fingerprint_text));
		builder.setNegativeButtonText(this.getString(R.string.cancel));
		builder.build().setCallback(new BiometricCallback() {
			@Override
			public void onAuthenticated() {
				BiometricStatusReporter.reportStatus(BiometricFlag.ACCECPTED, BiometricUI.this);
				// Raised before finishWithResult so the result intent carries it; it is true only
				// if the sheet's main button was pressed earlier.
				if(BiometricUI.this.savePasswordEnabled.booleanValue()) {
					BiometricUI.this.refreshTokenNeeded = Boolean.valueOf(true);
				}

				BiometricUI.this.finishWithResult(Activity.RESULT_OK);
			}

			@Override
			public void onFailed() {
			}

			@Override
			public void onError(int code, CharSequence error) {
			}

			@Override
			public void onHelp(int helpCode, CharSequence helpString) {
			}

			@Override
			public void onCancelled() {
			}

			@Override
			public void onNotSupported() {
				BiometricStatusReporter.reportStatus(BiometricFlag.NOTSUPPORTED, BiometricUI.this);
			}

			@Override
			public void onLockout() {
			}

			@Override
			public void onDismissed() {
			}
		});
	}

	void showSavePasswordDialog() {
		// Set first so that a state save while the sheet shows records it for
		// onRestoreInstanceState.
		this.dialogDisplayed = true;
		if(!Logger.isBlank("")) {
			SSAFMetricsProvider.getInstance().pageTracking("/halocsdk/virtual/login/touchidandsavepassword/modal", "Common Login Touch ID and Save Password Modal Pg", "", this.language.toString());
		}

		final Dialog dialog = new Dialog(this.activity, R.style.DialogTheme);
		// Kept so onDestroy can dismiss a showing sheet before the activity's window goes away.
		this.savePasswordDialog = dialog;
		// requestWindowFeature must run before setContentView.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = dialog.getWindow();
		dialog.setContentView(R.layout.save_password_modal);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The dialog sits as a bottom sheet.
		window.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
		this.rootLayout.setAlpha(0.4F);
		LinearLayout touchId = (LinearLayout)dialog.findViewById(R.id.touch_id_modal_text);
		touchId.setVisibility(View.VISIBLE);
		TextView tvTitle = (TextView)dialog.findViewById(R.id.save_password_details_title);
		tvTitle.setText(R.string.touch_id_save_password_title);
		final TextView skip = (TextView)dialog.findViewById(R.id.not_now_btn);
		final Button gotItBtn = (Button)dialog.findViewById(R.id.got_it_btn);
		gotItBtn.setText(R.string.save_password_touch_id_btn);
		gotItBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BiometricUI.this.savePasswordEnabled = Boolean.valueOf(true);
				BiometricUI.this.savePassword = Boolean.valueOf(true);
				// Cleared, and the sheet dismissed, before the prompt starts, so a recreation
				// during the prompt does not reopen the sheet.
				BiometricUI.this.dialogDisplayed = false;
				BiometricUI.this.rootLayout.setAlpha(1.0F);
				dialog.dismiss();
				BiometricUI.this.startFingerprintPrompt();
				if(!Logger.isBlank("")) {
					SSAFMetricsProvider.getInstance().linkTracking("/halocsdk/virtual/login/myatttouchid/modal", "Save password and fingerprint", "Body");
				}

			}
		});
		skip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!Logger.isBlank("")) {
					SSAFMetricsProvider.getInstance().linkTracking("/halocsdk/virtual/login/setuptouchid", "Not now", "Body");
				}

				BiometricUI.this.dialogDisplayed = false;
				BiometricUI.this.rootLayout.setAlpha(1.0F);
				dialog.dismiss();
			}
		});
		// A back press or an outside touch cancels the sheet, undoing the dimming the same way Not
		// now does.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				BiometricUI.this.dialogDisplayed = false;
				BiometricUI.this.rootLayout.setAlpha(1.0F);
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A RESULT_OK for request 101 is handled like the prompt's success callback; any other
		// code or result is ignored and the activity stays open.
		if(requestCode == 101 && resultCode == Activity.RESULT_OK) {
			BiometricStatusReporter.reportStatus(BiometricFlag.ACCECPTED, this);
			if(this.savePasswordEnabled.booleanValue()) {
				this.refreshTokenNeeded = Boolean.valueOf(true);
			}

			this.finishWithResult(Activity.RESULT_OK);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.activity = this;
		this.setContentView(R.layout.biometric_layout);
		// Defaults to false when the caller supplied no such extra.
		this.savePassword = Boolean.valueOf(this.getIntent().getBooleanExtra("savePassword", false));
		this.rootLayout = (LinearLayout)this.findViewById(R.id.biometric_root_view);
		Button skipBtn = (Button)this.findViewById(R.id.enable_touch_id);
		TextView skipLink = (TextView)this.findViewById(R.id.skip);
		skipBtn.setOnClickListener(new EnableTouchIdClickListener(this));
		skipLink.setOnClickListener(new SkipClickListener(this));
		if(this.language == null) {
			this.language = SystemUtil.getSdkLanguage();
		}

		if(!Logger.isBlank("")) {
			SSAFMetricsProvider.getInstance().pageTracking("/halocsdk/virtual/login/setuptouchid", "Common Login Set Up Touch ID Pg", "", this.language.toString());
		}

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Runs after onCreate, so activity, rootLayout and language are set before the sheet is
		// reopened.
		this.dialogDisplayed = savedInstanceState.getBoolean("isDialogDisplayed", false);
		if(this.dialogDisplayed) {
			this.showSavePasswordDialog();
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Only true is written; a missing key reads back as false in onRestoreInstanceState.
		if(this.dialogDisplayed) {
			savedInstanceState.putBoolean("isDialogDisplayed", true);
		}

	}

	@Override
	protected void onDestroy() {
		if(this.savePasswordDialog != null && this.savePasswordDialog.isShowing()) {
			this.savePasswordDialog.dismiss();
		}

		super.onDestroy();
	}

	private void finishWithResult(int resultCode) {
		Intent resultIntent = new Intent();
		resultIntent.putExtra("isRefreshTokenNeeded", this.refreshTokenNeeded);
		this.setResult(resultCode, resultIntent);
		this.finish();
	}
}
