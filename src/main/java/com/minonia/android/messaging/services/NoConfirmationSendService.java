/*
 * Handles respond-via-message intents by sending the given text as SMS with no user confirmation.
 * onHandleIntent runs on the IntentService worker thread. It checks the action, then reads the
 * text extra and the recipient list from the data URI, and hands both to SmsMessageSender. Empty
 * input or a failed send is only logged.
 */
package com.minonia.android.messaging.services;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Intent;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.util.Log;

import com.bridato.syncdrive.android.ui.messaging.SmsMessageSender;

@SuppressLint("AndroidUtilLog")
public class NoConfirmationSendService extends IntentService {
	public NoConfirmationSendService() {
		super(NoConfirmationSendService.class.getName());
		// Asks the platform to redeliver the intent if the process dies before onHandleIntent
		// returns, so a pending send is tried again.
		setIntentRedelivery(true);
	}

	@SuppressLint("LongLogTag")
	@Override
	protected final void onHandleIntent(Intent intent) {
		Log.d("NoConfirmationSendService",
				"NoConfirmationSendService onHandleIntent");
		String action = intent.getAction();
		if (!"android.intent.action.RESPOND_VIA_MESSAGE".equals(action)) {
			Log.d("NoConfirmationSendService",
					"NoConfirmationSendService onHandleIntent wrong action: "
							+ action);
			return;
		}

		BaseBundle extras = intent.getExtras();
		if (extras == null) {
			Log.d("NoConfirmationSendService",
					"Called to send SMS but no extras");
			return;
		}

		String message = extras.getString("android.intent.extra.TEXT");
		String rawUri = intent.getData().getSchemeSpecificPart();
		// Recipients end at the first '?', so "111;222?body=x" yields "111;222", which the split
		// below turns into two destinations.
		int indexOfQuestionCharacter = rawUri.indexOf('?');
		String rawRecipientList = (-1 == indexOfQuestionCharacter) ? rawUri
				: rawUri.substring(0, indexOfQuestionCharacter);
		if (TextUtils.isEmpty(rawRecipientList))
			Log.d("NoConfirmationSendService", "Recipient(s) cannot be empty");
		else {
			if (TextUtils.isEmpty(message))
				Log.d("NoConfirmationSendService", "Message cannot be empty");
			else {
				String[] rawDestinations = TextUtils.split(rawRecipientList,
						";");
				SmsMessageSender messageSender = new SmsMessageSender(this, rawDestinations,
						message, 0L);
				// Send errors are logged and swallowed, so the intent still counts as handled and
				// is not redelivered.
				try {
					messageSender.sendMessage();
				} catch (Exception e) {
					Log.e("NoConfirmationSendService",
							"Failed to send SMS message, threadId=0", e);
				}
			}
		}
	}
}
