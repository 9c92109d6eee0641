/*
 * Handles respond-via-message intents by sending the text as SMS without showing any UI. It drops
 * the intent if the action is wrong, the extras are missing, or the recipients or body are empty.
 * The recipients in the data URI are split on ';' and passed with the body to SmsMessageSender,
 * and send failures are only logged.
 */
package com.bridato.syncdrive.android.ui.messaging;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

@SuppressLint("AndroidUtilLog")
public class NoConfirmationSendService extends IntentService {

    public NoConfirmationSendService() {
        super(NoConfirmationSendService.class.getName());
        // With redelivery enabled, an intent whose handling is cut off by process death is
        // delivered again when the service restarts.
        setIntentRedelivery(true);
    }

    @SuppressLint("LongLogTag")
    @Override
    final protected void onHandleIntent(Intent intent) {
        Log.d("NoConfirmationSendService", "NoConfirmationSendService onHandleIntent");
        String action = intent.getAction();
        if (!TelephonyManager.ACTION_RESPOND_VIA_MESSAGE.equals(action)) {
            Log.d("NoConfirmationSendService", "NoConfirmationSendService onHandleIntent wrong " +
                    "action: " + action);
            return;
        }
        final String KEY_MESSAGE_BODY = "android.intent.extra.TEXT";
        BaseBundle extras = intent.getExtras();
        if (extras == null) {
            Log.d("NoConfirmationSendService", "Called to send SMS but no extras");
            return;
        }

        String messageBody = extras.getString(KEY_MESSAGE_BODY);
        Uri intentUri = intent.getData();
        // Example: "smsto:111;222?body=x" has the scheme-specific part "111;222?body=x". Cutting
        // it at '?' leaves "111;222", which splits into ["111", "222"].
        String recipients = intentUri.getSchemeSpecificPart();
        int pos = recipients.indexOf('?');
        String[] dests;
        if (-1 != pos) {
            recipients = recipients.substring(0, pos);
        }

        if (TextUtils.isEmpty(recipients)) {
            Log.d("NoConfirmationSendService", "Recipient(s) cannot be empty");
            return;
        }
        if (TextUtils.isEmpty(messageBody)) {
            Log.d("NoConfirmationSendService", "Message cannot be empty");
            return;
        }

        long threadId = 0;

        dests = TextUtils.split(recipients, ";");
        SmsMessageSender sender = new SmsMessageSender(this, dests, messageBody, threadId);
        try {
            sender.sendMessage();
        } catch (Exception ex) {
            Log.e("NoConfirmationSendService", "Failed to send SMS message, threadId=" +
                    threadId, ex);
        }

    }
}
