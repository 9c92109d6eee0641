/*
 * Stores incoming SMS in the inbox, shows notifications for them, and sends queued outgoing SMS
 * one at a time, all off the main thread. onStartCommand records the result extra and posts each
 * intent, tagged with its start id, to ServiceHandler, which runs on the HandlerThread built in
 * onCreate. SMS_DELIVER intents are decoded into SmsMessage parts. Each is then shown as a class 0
 * display message, merged into a matching inbox row, or inserted as a new row. The send-message
 * action sends the oldest queued row. After each intent the handler passes the start id to
 * SmsReceiver.releaseWakeLockIfDone.
 */
package com.minonia.android.messaging.services;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.text.TextUtils;

import com.att.personalcloud.R;
import com.bridato.android.telephony.SmsMessage;
import com.bridato.com.android.internal.telephony.TelephonyMessage;
import com.bridato.com.google.android.mms.MmsException;
import com.minonia.android.common.injection.InjectedService;
import com.minonia.android.messaging.ui.MessageNotifier;
import com.minonia.android.messaging.ui.MessageSender;
import com.minonia.android.messaging.ui.QueuedSmsSender;
import com.minonia.android.messaging.ui.SmsReceiver;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.content.IntentFactory;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;

/**
 * This service essentially plays the role of a "worker thread", allowing us to
 * store incoming messages to the database, update notifications, etc. without
 * blocking the main thread that SmsReceiver runs on.
 */
@SuppressLint("InlinedApi")
public class SmsReceiverService extends InjectedService {
	/**
	 * Column order is fixed: sendFirstQueuedMessage reads id, thread id, address, body and status
	 * by index 0 to 4, so reordering this array breaks those reads.
	 */
	private static final String[] QUEUED_PROJECTION = new String[] { "_id",
			"thread_id", "address", "body", "status" };
	Logger2 logger;
	MessageNotifier notificationHelper;
	IntentFactory intentFactory;
	/**
	 * Built in onCreate on the background looper; onStartCommand posts every start request to it,
	 * so handling is serialized.
	 */
	protected SmsReceiverService.ServiceHandler handler;
	private Looper looper;
	/**
	 * replaceMessage reads only the id at index 0 of this projection.
	 */
	private static final String[] PROTOCOL_PROJECTION = new String[] { "_id",
			"address", "protocol" };

	/**
	 * Set after a queued send succeeds, so that later calls to sendFirstQueuedMessage skip
	 * sending; a failed send clears it.
	 */
	private boolean queueSendSucceeded;
	/**
	 * Holds the result extra of the latest start request; it is only used for logging.
	 */
	private int resultCode;

	/**
	 * Handler that receives messages from the thread
	 */
	@SuppressLint("HandlerLeak")
	public final class ServiceHandler extends Handler {

		public ServiceHandler(final Looper looper) {
			super(looper);
		}

		@Override
		public final void handleMessage(final Message msg) {
			// arg1 carries the startId from onStartCommand, and obj carries the start intent,
			// which may be null.
			int serviceId = msg.arg1;
			final Intent intent = (Intent) msg.obj;
			logger.debug("SmsReceiverService", "handleMessage serviceId: "
					+ serviceId + " intent: " + intent);
			if (intent != null) {
				String action = intent.getAction();
				// The errorCode extra, default 0, is stored with an inserted or replaced message.
				final int error = intent.getIntExtra("errorCode", 0);
				logger.debug("SmsReceiverService", "handleMessage action: "
						+ action + " error: " + error);
				if ("android.provider.Telephony.SMS_DELIVER".equals(action)) {
					handleSmsDeliver(error, intent);
				} else if ("com.android.mms.transaction.SEND_MESSAGE"
						.endsWith(action)) {
					// Clearing the flag first lets sendFirstQueuedMessage send for this request
					// even after an earlier success.
					queueSendSucceeded = false;
					sendFirstQueuedMessage(SmsReceiverService.this);
				}
			}

			// Runs for every message, including null intents and unmatched actions, so each start
			// id is passed on once its intent is processed.
			SmsReceiver.releaseWakeLockIfDone(SmsReceiverService.this, serviceId);
		}
	}

	public SmsReceiverService() {
		new Handler();
	}

	static void sendFirstQueuedMessage(
			final SmsReceiverService smsReceiverService) {
		// Skipped while the flag is set by a previous successful send.
		if (!smsReceiverService.queueSendSucceeded) {
			// Locking on the service serializes the queue lookup and send across callers, so two
			// of them do not pick up the same row at once.
			synchronized (smsReceiverService) {
				Uri uri = Uri.parse("content://sms/queued");

				final ContentResolver cr = smsReceiverService
						.getContentResolver();
				Cursor c = androidx.collection.c.K(cr, uri, QUEUED_PROJECTION,
						null, null, "date ASC"); // date ASC so we
														// send out
														// in
														// queue
														// order
				if (c != null) {
					try {
						if (c.moveToFirst()) {
							String msgText = c.getString(3);
							String address = c.getString(2);
							int threadId = c.getInt(1);
							int status = c.getInt(4);

							int msgId = c.getInt(0);
							Uri msgUri = ContentUris.withAppendedId(
									Telephony.Sms.CONTENT_URI, msgId);

							// The boolean passed to the sender is true only when the row's status
							// equals 32.
							QueuedSmsSender sender = new QueuedSmsSender(
									smsReceiverService, address, msgText,
									threadId,
									32 == status, msgUri);
							smsReceiverService.logger.debug(
									"SmsReceiverService",
									"sendFirstQueuedMessage " + msgUri
											+ ", address: " + address
											+ ", threadId: " + threadId);
							try {
								sender.send();
								smsReceiverService.queueSendSucceeded = true;
							} catch (MmsException e) {
								smsReceiverService.logger.error("SmsReceiverService",
										"sendFirstQueuedMessage: failed to send message "
												+ msgUri + ", caught ", e);
								smsReceiverService.queueSendSucceeded = false;
								smsReceiverService.logger
										.debug("SmsReceiverService",
												"messageFailedToSend msg failed uri: "
														+ msgUri
														+ " error: 1");
								// Marks the row as failed, then broadcasts the send-message action
								// to SmsReceiver; only MmsException is caught, so other exceptions
								// leave the handler after the cursor closes.
								MessageSender
										.markSendFailed(
												smsReceiverService,
												msgUri,
												5,
												1);
								Intent intent = new Intent(
										"com.android.mms.transaction.SEND_MESSAGE",
										null, smsReceiverService,
										SmsReceiver.class);
								smsReceiverService.sendBroadcast(intent);
							}
						}
					} finally {
						c.close();
					}
				}
			}
		}
	}

	/**
	 * Builds the columns shared by insert and replace from the first part; callers add body and
	 * error code afterwards.
	 */
	private static ContentValues buildContentValues(final SmsMessage sms) {
		ContentValues values = new ContentValues();
		values.put("address", sms.telephonyMessage.getDisplayOriginatingAddress());
		GregorianCalendar gregCalendar = new GregorianCalendar(2011, 8, 18);
		Calendar now = new GregorianCalendar();
		long timeInMillis = System.currentTimeMillis();
		now.setTimeInMillis(timeInMillis);
		// date is the device clock unless that clock reads earlier than the fixed calendar point
		// built above, in which case the PDU timestamp is used; date_sent always comes from the
		// PDU.
		values.put(
				"date",
				Long.valueOf(now.before(gregCalendar) ? sms.telephonyMessage.getTimestampMillis()
						: timeInMillis));
		values.put("date_sent", Long.valueOf(sms.telephonyMessage.getTimestampMillis()));
		values.put("protocol", Integer.valueOf(sms.telephonyMessage.getProtocolIdentifier()));
		values.put("read", Integer.valueOf(0));
		values.put("seen", Integer.valueOf(0));
		values.put("reply_path_present", Integer.valueOf(sms.telephonyMessage.isReplyPathPresent() ? 1 : 0));
		values.put("service_center", sms.telephonyMessage.getServiceCenterAddress());
		return values;
	}

	/**
	 * Replace Form Feed with New Line.
	 * 
	 * @param text
	 *            string to fix
	 * @return string fixed
	 */
	public static String replaceFormFeeds(String text) {
		// Null becomes an empty string; "a\fb" becomes "a\nb".
		return text == null ? "" : text.replace('\f', '\n');
	}

	/**
	 * Used for a "replace short message" SMS. Finds the inbox row that matches
	 * the sender and protocol of the incoming message and updates it with the
	 * new message; inserts the message if there is no such row.
	 * 
	 * @return uri of the updated or inserted message
	 */
	private Uri replaceMessage(final SmsReceiverService smsReceiverService,
			final SmsMessage[] msgs, final int error) {
		SmsMessage sms = msgs[0];
		ContentValues values = buildContentValues(sms);
		values.put("error_code", Integer.valueOf(error));
		// Parts are joined in array order, skipping any whose decoded message is null, so parts
		// "Hel" and "lo" give "Hello".
		int pduCount = msgs.length;
		if (1 == pduCount) {
			values.put("body", replaceFormFeeds(sms.telephonyMessage.getMessageBody()));
		} else {
			StringBuilder body = new StringBuilder();
			for (int i = 0; i < pduCount; i++) {
				sms = msgs[i];
				if (sms.telephonyMessage != null) {
					body.append(sms.telephonyMessage.getMessageBody());
				}
			}
			values.put("body", replaceFormFeeds(body.toString()));
		}
		ContentResolver resolver = getContentResolver();
		// The address and protocol come from msgs[0], whose decoded message was already used
		// above.
		String originatingAddress = msgs[0].telephonyMessage
				.getOriginatingAddress();
		// Only the first inbox row with the same originating address and protocol identifier is
		// updated, and its id builds the returned URI.
		Cursor cursor = androidx.collection.c.K(resolver, Telephony.Sms.Inbox.CONTENT_URI,
				PROTOCOL_PROJECTION, "address = ? AND protocol = ?",
				new String[] {
						originatingAddress,
						Integer.toString(msgs[0].telephonyMessage
								.getProtocolIdentifier()) }, null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					long messageId = cursor.getLong(0);
					Uri messageUri = ContentUris.withAppendedId(
							Telephony.Sms.CONTENT_URI, messageId);
					androidx.collection.c.T(resolver, messageUri, values);
					return messageUri;
				}
			} finally {
				cursor.close();
			}
		}
		// Reached when there is no cursor or no matching row; insertMessage rebuilds the values
		// itself.
		return insertMessage(smsReceiverService, msgs, error);
	}

	/**
	 * Stores the received message in the SMS inbox.
	 * 
	 * @param error
	 *            error code stored with the message
	 * @return uri of the inserted message
	 */
	private Uri insertMessage(final SmsReceiverService smsReceiverService,
			final SmsMessage[] msgs, final int error) {
		SmsMessage sms = msgs[0];
		ContentValues values = buildContentValues(sms);
		values.put("error_code", Integer.valueOf(error));
		int pduCount = msgs.length;
		if (1 == pduCount) {
			values.put("body", replaceFormFeeds(sms.telephonyMessage.getMessageBody()));
		} else {
			StringBuilder body = new StringBuilder();
			for (int i = 0; i < pduCount; i++) {
				sms = msgs[i];
				if (sms.telephonyMessage != null) {
					body.append(sms.telephonyMessage.getMessageBody());
				}
			}
			values.put("body", replaceFormFeeds(body.toString()));
		}
		// buildContentValues never sets thread_id, so threadIdResult is null here and a thread is
		// looked up for the sender address.
		Long threadIdResult = values.getAsLong("thread_id");
		String address = values.getAsString("address");
		// An empty sender address is stored as the unknown_name string, so the thread lookup still
		// has a recipient.
		if (TextUtils.isEmpty(address)) {
			address = this.getString(R.string.unknown_name);
			values.put("address", address);
		}
		long threadId = 0L;
		if (threadIdResult == null || 0L == threadIdResult.longValue()) {
			if (address != null) {
				HashSet recipients = new HashSet();
				recipients.add(address);
				try {
					threadId = TelephonyMessage.getOrCreateThreadId(smsReceiverService,
							recipients);
					values.put("thread_id", Long.valueOf(threadId));
				} catch (IllegalArgumentException error2) {
					logger.error("SmsReceiverService", "Failed to getOrCreateThreadId", error2);
				}
			}
		}
		Uri insert = androidx.collection.c.F(smsReceiverService.getContentResolver(),
				Telephony.Sms.Inbox.CONTENT_URI, values);
		return insert;
	}

	protected final void handleSmsDeliver(final int error, final Intent intent) {
		// Each PDU is decoded with the format extra; the first part alone decides between display,
		// replace and insert.
		Object[] pdus = (Object[]) intent.getSerializableExtra("pdus");
		String messageFormat = intent.getStringExtra("format");
		int pduCount = pdus.length;
		SmsMessage[] msgs = new SmsMessage[pduCount];
		for (int i = 0; i < pduCount; i++) {
			msgs[i] = SmsMessage.createFromPdu(
					messageFormat, (byte[]) pdus[i]);
		}
		final String format = intent.getStringExtra("format");

		SmsMessage sms = msgs[0];
		Uri insertMessage;
		// Check if it is a display message.
		if (SmsMessage.MessageClass.CLASS_0 == sms.getMessageClass()) {
			TelephonyMessage telephonyMessage = sms.telephonyMessage;
			// Class 0 messages go to the activity for classZeroAction with the first part's PDU
			// and format and are not stored, so insertMessage stays null and no notification
			// follows.
			startActivity(intentFactory.createAppIntent(classZeroAction)
					.putExtra("pdu", telephonyMessage.getPdu())
					.putExtra("format", format)
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_MULTIPLE_TASK));
			insertMessage = null;
		} else if (sms.telephonyMessage.isReplace()) {
			insertMessage = replaceMessage(this,
					msgs, error);
		} else {
			insertMessage = insertMessage(this,
					msgs, error);
		}
		SmsMessage message = msgs[0];
		logger.debug("SmsReceiverService", new StringBuilder(
				"handleSmsReceived").append(
				message.telephonyMessage.isReplace() ? "(replace)" : "")
				.append(" messageUri: ").append(insertMessage).append(
						", address: ").append(
						message.telephonyMessage.getOriginatingAddress()).append(
						", body: ").append(message.telephonyMessage.getDisplayMessageBody())
				.toString());

		// Send a notification
		if (insertMessage != null) {
			// The notification text is the joined body of all parts, with form feeds turned into
			// new lines.
			notificationHelper.showNotification(
					insertMessage,
					message.telephonyMessage.getOriginatingAddress(),
					replaceFormFeeds(getIncomingMessage(msgs)), "NEW_SMS_NOTIFICATION");
		}
	}
	
	/**
	 * This method gets the combined SMS message when sent as a multi-part SMS message.
	 * 
	 * @param msgs
	 *            SMS where the message body is retrieved
	 */
	private String getIncomingMessage(final SmsMessage[] msgs) {
		// Joins the parts the same way as insertMessage, but leaves form feeds in place; with a
		// single part, its body is returned unchanged.
		String incomingMessageBody = "";
		int pduCount = msgs.length;

		if (1 == pduCount) {
			incomingMessageBody = msgs[0].telephonyMessage.getMessageBody();
		} else {
			StringBuilder body = new StringBuilder();
			for (int i = 0; i < pduCount; i++) {
				SmsMessage sms = msgs[i];
				if (sms.telephonyMessage != null) {
					body.append(sms.telephonyMessage.getMessageBody());
				}
			}
			incomingMessageBody = body.toString();
		}
		return incomingMessageBody;
	}

	@Override
	public final IBinder onBind(final Intent arg0) {
		// Binding is refused; the service is driven only by start requests.
		return null;
	}

	@Override
	public final void onCreate() {
		super.onCreate();
		// Every start request is handled in order on this single background thread.
		HandlerThread thread = new HandlerThread("SmsReceiverService", Process.THREAD_PRIORITY_BACKGROUND);

		thread.start();
		// getLooper waits until the started thread has its looper ready, which is why the thread
		// is started first.
		looper = thread.getLooper();
		handler = new ServiceHandler(looper);
	}

	@Override
	public final void onDestroy() {
		// Quitting ends the background thread; messages still waiting in the queue are dropped.
		looper.quit();
	}

	@Override
	public final int onStartCommand(final Intent intent, final int flags, final int startId) {
		// A null intent counts as result 0 and is still posted to the handler.
		resultCode = intent != null ? intent.getIntExtra("result", 0) : 0;

		// Only nonzero results are logged, naming the matching Activity or SmsManager constant.
		if (resultCode != 0) {
			logger.debug("SmsReceiverService", new StringBuilder().append(
					"onStart: #").append(startId).append(" mResultCode: ").append(resultCode)
					.append(" = ").append(
							resultCode == Activity.RESULT_OK ? "Activity.RESULT_OK"
									: resultCode == SmsManager.RESULT_ERROR_GENERIC_FAILURE ? "SmsManager.RESULT_ERROR_GENERIC_FAILURE"
											: resultCode == SmsManager.RESULT_ERROR_RADIO_OFF ? "SmsManager.RESULT_ERROR_RADIO_OFF"
													: resultCode == SmsManager.RESULT_ERROR_NULL_PDU ? "SmsManager.RESULT_ERROR_NULL_PDU"
															: resultCode == SmsManager.RESULT_ERROR_NO_SERVICE ? "SmsManager.RESULT_ERROR_NO_SERVICE"
																	: resultCode == SmsManager.RESULT_ERROR_LIMIT_EXCEEDED ? "SmsManager.RESULT_ERROR_LIMIT_EXCEEDED"
																			: resultCode == SmsManager.RESULT_ERROR_FDN_CHECK_FAILURE ? "SmsManager.RESULT_ERROR_FDN_CHECK_FAILURE"
																					: "Unknown error code")
					.toString());
		}

		// The startId travels in arg1 so the handler can report it once the intent is handled.
		Message message = handler.obtainMessage();
		message.arg1 = startId;
		message.obj = intent;
		handler.sendMessage(message);
		// If the process is killed, the service is not restarted with a null intent.
		return START_NOT_STICKY;
	}
	/**
	 * Action used in handleSmsDeliver to start the screen for class 0 messages.
	 */
	String classZeroAction = "com.bridato.syncdrive.intent.action.DISPLAY_CLASS_ZERO_MESSAGE";
}
