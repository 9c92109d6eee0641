/*
 * Handles MMS WAP push deliveries. onReceive checks the action and MIME type, takes a partial wake
 * lock with a timeout, and hands the intent to a background AsyncTask. The task parses the raw PDU
 * and handles only notification indications. For these it repairs a content location that ends in
 * '=', skips any notification whose content location is already stored, and otherwise persists it
 * to the MMS inbox. It then starts TransactionService with the new message URI. Parse failures,
 * unknown types and persistence exceptions are logged, and no result is returned to the sender.
 */
package com.bridato.syncdrive.android.ui.messaging;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.provider.BaseColumns;
import android.provider.Telephony;
import android.util.Log;

import androidx.compose.material.SqliteWrapper;

import com.bridato.com.google.android.mms.MmsException;
import com.minonia.android.common.injection.InjectedBroadcastReceiver;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.messaging.services.TransactionService;

import javax.inject.Inject;

@SuppressLint({"NewApi", "InlinedApi", "AndroidUtilLog"})
public class PushReceiver extends InjectedBroadcastReceiver {

    private static final String TAG = "PushReceiver";

    // PDU message type of an m-notification-ind
    private static final int MESSAGE_TYPE_NOTIFICATION_IND = 0x82;

    // Filled by injection; onReceive reads it only after super.inject returns true.
    @Inject
    public PowerManager powerManager;

    @Inject
    public DispatcherProvider dispatcherProvider;

    // Static nested class, so the task holds no reference to the receiver, only the context passed
    // to it.
    private static final class MmsPushTask extends AsyncTask<Intent, Void, Void> {

        @SuppressLint("StaticFieldLeak")
        private Context context;

        public MmsPushTask(Context c) {
            this.context = c;
        }

        @Override
        protected Void doInBackground(Intent... params) {
            // The "data" extra carries the raw PDU bytes, and the parser works on them directly.
            byte[] pushData = params[0].getByteArrayExtra("data");
            com.bridato.com.google.android.mms.pdu.PduParser parser = new com.bridato.com.google.android.mms.pdu.PduParser(pushData);
            com.bridato.com.google.android.mms.pdu.NotificationInd pdu = parser.parse();

            if (pdu == null) {
                Log.e(TAG, "Invalid PUSH data");
            } else {
                com.bridato.com.google.android.mms.pdu.PduPersister p = com.bridato.com.google.android.mms.pdu.PduPersister.getPduPersister(this.context);
                Uri uri = null;
                this.context.getContentResolver();
                int type = pdu.getMessageType();
                try {
                    switch (type) {
                        case MESSAGE_TYPE_NOTIFICATION_IND: {
                            // Workaround: a content location ending in '='
                            // gets the bytes of pdu.getTransactionId() appended to it.
                            byte[] contentLocation = pdu
                                    .getContentLocation();
                            // Example: a 10-byte location ending in '=' and a 4-byte transaction
                            // id give a 14-byte array, with the location in positions 0 to 9 and
                            // the id in 10 to 13. A null or empty location makes this index throw,
                            // and the RuntimeException handler below logs it.
                            if ((byte) 0x3D == contentLocation[contentLocation.length - 1]) {
                                byte[] originalText = pdu.getTransactionId();
                                byte[] tmpBody = new byte[contentLocation.length
                                        + originalText.length];
                                System.arraycopy(contentLocation, 0, tmpBody, 0,
                                        contentLocation.length);
                                System.arraycopy(originalText, 0, tmpBody,
                                        contentLocation.length, originalText.length);
                                pdu.setContentLocation(tmpBody);
                            }

                            // The duplicate check runs on the repaired location, so a notification
                            // that is pushed twice persists and starts the service only once.
                            if (!(hasContentLocation(context, pdu))) {
                                uri = p.persist(pdu, Telephony.Mms.Inbox.CONTENT_URI);
                                // Start service to finish the notification
                                // transaction.
                                Intent svc = new Intent(this.context, TransactionService.class);
                                // The service gets the persisted message URI as a string and a
                                // fixed type value of 0.
                                svc.putExtra("uri", uri.toString());
                                svc.putExtra("type", 0);
                                this.context.startService(svc);
                            }
                        }
                            break;
                        default: {
                            Log.e(TAG, "Received unrecognized PDU.");
                        }
                    }
                } catch (MmsException e) {
                    Log.e(TAG, "Failed to save the data from PUSH: type=" + type, e);
                } catch (RuntimeException e) {
                    Log.e(TAG, "Unexpected RuntimeException.", e);
                }
            }

            return null;
        }
    }

    // Returns true only when the MMS provider already has a row whose ct_l column equals the given
    // content location. A null location, a null cursor or zero rows give false. The cursor is
    // closed in finally, even if getCount throws.
    static boolean hasContentLocation(Context context, com.bridato.com.google.android.mms.pdu.NotificationInd pdu) {

        byte[] contentLocation = pdu
                .getContentLocation();
        boolean alreadyHasContentLocation = false;
        if (null != contentLocation) {
            // The bytes are decoded with the platform default charset before being used as the
            // query argument.
            String uriString = new String(contentLocation);
            Cursor query = SqliteWrapper
                    .query(context,
                            context.getContentResolver(),
                            Telephony.Mms.CONTENT_URI,
                            new String[]{
                                    BaseColumns._ID
                            },
                            "ct_l = ?",
                            new String[]{
                                uriString
                            },
                            null);
            if (query != null) {
                try {
                    if (query.getCount() > 0) {
                        // A message with this content location has already
                        // started downloading. Don't start a new download.
                        alreadyHasContentLocation = true;
                    }
                } finally {
                    query.close();
                }
            }
        }
        return alreadyHasContentLocation;
    }


    @SuppressLint("InvalidWakeLockTag")
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (super.inject(context)) {
            String type = intent.getAction();
            // Both the WAP push deliver action and the MMS MIME type must match; any other
            // broadcast is ignored.
            if (type.equals(Telephony.Sms.Intents.WAP_PUSH_DELIVER_ACTION)
                    && ("application/vnd.wap.mms-message".equals(intent
                    .getType()))) {
                PowerManager.WakeLock wakeLock = powerManager.newWakeLock(
                        PowerManager.PARTIAL_WAKE_LOCK, "MMS PushReceiver");
                // The timeout releases the lock after 5000 ms, which bounds how long the CPU is
                // kept awake for the background parse.
                wakeLock.acquire(5000);
                new MmsPushTask(context).execute(intent);
            }
        }
    }

}
