/*
 * Reads and updates RCS thread rows through content providers under mms-sms. getRcsThreadType
 * looks up a thread by session id and copies its type and alias onto the message as attributes.
 * getOrCreateThreadId finds the thread's normal id by session id, or asks the thread-by-sessionId
 * provider to create one when none is found. It then writes type flags and possibly the message's
 * alias back to the im-threads row. The "tA" attribute links the two: getRcsThreadType adds it and
 * getOrCreateThreadId reads it back.
 */
package com.minonia.mobilecomponents.android.messageminder.rcs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.messageminder.MessageStore;
import com.minonia.mobilecomponents.android.messageminder.MessageType;
import com.minonia.mobilecomponents.android.messageminder.model.Attribute2;
import com.minonia.mobilecomponents.android.messageminder.model.Message2;
import com.minonia.mockable.android.text.TextWrapper;

import java.util.HashSet;

/**
 * Class with methods to retrieve information from the Rcs thread from the local device
 */

public final class RcsThreadStore {
	
	private final Context context;
	private final Logger2 logger;
	private final TextWrapper textHelper;
	
	public RcsThreadStore(final Context context,
		final Logger2 logger,
		final TextWrapper textHelper) {
		
		this.context = context;
		this.logger = logger;
		this.textHelper = textHelper;
	}

	public String getRcsThreadType(Message2 message, String sessionId) {
		String where = "session_id=?";
		String threadType = null;
		try {
			// A null projection returns every column and only the first matching row is used; any
			// exception, including a missing provider, is logged and leaves threadType null.
			Cursor cursor = context.getContentResolver().query(Uri.parse("content://mms-sms/im-threads"), null, where, new String[]{sessionId}, null);
			if (cursor != null) {
				try {
					if (cursor.getCount() > 0) {
						cursor.moveToFirst();
						threadType = cursor.getString(cursor.getColumnIndex("im_type"));
						// threadType is attached even if the column value is null, while the alias
						// is attached only when non-empty.
						message.getAttributes().add(new Attribute2("threadType", threadType));

						String alias = cursor.getString(cursor.getColumnIndex("alias"));
						if (!textHelper.isEmpty(alias)) {
							message.getAttributes().add(new Attribute2("tA", alias));
						}
					}
				} finally {
					cursor.close();
				}
			}
		} catch (Exception e) {
			logger.warn("com.minonia.mobilecomponents.android.messageminder.rcs.i",  "getRcsThreadType error: " + e.toString(), new Object[0]);
		}
		return threadType;
	}

	/**
	 * Retrieve the id of the thread in the RCS db, creating the thread if it doesn't exist, and
	 * update the properties of the thread
	 * @param sessionId the identifier of the session associated with the thread
	 * @param recipients the set of recipients of the thread
	 * @param contentType the thread content type
	 * @param message the message for which we are getting the thread id
	 * @param subtype the subtype of the message
	 * @return the Android id of the RCS thread
	 */
	public Long getOrCreateThreadId(String sessionId, HashSet<String> recipients, int contentType, Message2 message, MessageType.Subtype subtype) {
		// -1 marks no thread; a looked-up id of 0 or less is also treated as missing by the check
		// below.
		final long NO_THREAD_ID = -1;
		long threadId = NO_THREAD_ID;
		long date = 0;
		String alias = null;
		String where = "session_id=?";
		try {

			Cursor cursor = context.getContentResolver().query(Uri.parse("content://mms-sms/im-threads"), null, where, new String[]{sessionId}, null);
			if (cursor != null) {
				try {
					if (cursor.getCount() > 0) {
						cursor.moveToFirst();
						threadId = cursor.getLong(cursor.getColumnIndex("normal_thread_id"));
						// The date column depends on the subtype; it is compared later with the
						// message's timestamp to decide whether to replace the thread alias.
						date = cursor.getLong(cursor.getColumnIndex(subtype.getDate().columnName));
						alias = cursor.getString(cursor.getColumnIndex("alias"));
					}
				} finally {
					cursor.close();
				}
			}
		} catch (Exception e) {
			logger.error("com.minonia.mobilecomponents.android.messageminder.rcs.i", "sessionInsert(): im_thread query error:", e);
		}

		if (threadId <= 0) {
			if (!recipients.isEmpty() && (contentType == 3 || contentType == 2)) {
				// Adds an empty recipient to the caller's own set, so the change is visible after
				// the call.
				recipients.add("");
			}
			logger.debug("com.minonia.mobilecomponents.android.messageminder.rcs.i",
                    "getOrCreateThreadId sessionId " + sessionId);
			Uri.Builder uriBuilder = Uri.parse("content://mms-sms/thread-by-sessionId").buildUpon();
			// Parameters are optional: for example, a null sessionId sends no session_id, and
			// contentType -1 sends no type.
			if (sessionId != null) {
				uriBuilder.appendQueryParameter("session_id", sessionId);
			}
			uriBuilder.appendQueryParameter("subject", "");
			if (contentType >= 0) {
				uriBuilder.appendQueryParameter("type", Integer.toString(contentType));
			}

			uriBuilder.appendQueryParameter("createthread", String.valueOf(true));
			uriBuilder.appendQueryParameter("force_createthread", String.valueOf(false));
			for (String recipient : recipients) {
				uriBuilder.appendQueryParameter("recipient", recipient);
			}
			Uri uri = uriBuilder.build();
			long newThreadId = NO_THREAD_ID;
			try {
				// A null cursor, an empty cursor or an exception all leave newThreadId at -1.
				Cursor c = context.getContentResolver().query(uri, new String[]{"_id"}, null, null, null);
				if (c != null) {
					try {
						if (c.moveToFirst()) {
							newThreadId = c.getLong(0);
						} else {
							logger.warn("com.minonia.mobilecomponents.android.messageminder.rcs.i", "getOrCreateThreadId returned no rows!");
							newThreadId = NO_THREAD_ID;
						}
					} finally {
						c.close();
					}
				}
			} catch (Exception ex) {
				logger.warn("com.minonia.mobilecomponents.android.messageminder.rcs.i", "getOrCreateThreadId() : " + ex);
			}

			if (newThreadId == NO_THREAD_ID) {
				// Unlike failures in the lookup above, failing to get an id here is thrown to the
				// caller.
				throw new IllegalArgumentException("Unable to find or allocate a thread ID.");
			}
			threadId = newThreadId;
		}

		// If the provider returned 0, threadId becomes 0, no update runs and 0 is returned.
		if (threadId > 0) {
			ContentValues values = new ContentValues();
			// Types 2 and 3 write fixed opened, im_type and conversation_type values; other
			// positive types are stored as im_type, and zero or negative types write nothing here.
			if (contentType == 3 || contentType == 2) {
				values.put("opened", 1);
				values.put("im_type", 2);
				values.put("conversation_type", 3);
			} else if (contentType > 0) {
				values.put("im_type", contentType);
			}

			String aliasFre = null;
			try {
				aliasFre = MessageStore.findAttributeValue("tA", message.getAttributes());
			} catch (Exception e) {
				logger.error("com.minonia.mobilecomponents.android.messageminder.rcs.i", "Exception reading the alias from Message: ", e);
			}
			// The alias of the message is set when the thread has no alias yet or the message is newer than the thread
			if (!textHelper.isEmpty(aliasFre)) {
				String timeStamp = null;
				try {
					timeStamp = MessageStore.findAttributeValue(subtype.getDate().attributeName, message.getAttributes());
				} catch (Exception e) {
					logger.error("com.minonia.mobilecomponents.android.messageminder.rcs.i", "Exception reading the alias from Message: ", e);
				}
				// Example: thread alias "A" with date 100 and message timestamp "150" gives 150 >
				// 100, so the alias is replaced; a timestamp of "50" keeps it. A missing or
				// non-numeric timestamp makes parseLong throw, which is logged and leaves
				// updateAlias true.
				boolean updateAlias = true;
				if (!textHelper.isEmpty(alias)) {
					try {
						updateAlias = Long.parseLong(timeStamp) > date;
					} catch (Exception e) {
						logger.error("com.minonia.mobilecomponents.android.messageminder.rcs.i",
								"Exception parsing date while adding Alias: ",e);
					}
				}
				if (updateAlias) {
					values.put("alias", aliasFre);
					values.put("date", timeStamp);
				}
			}
			// The row is matched by concatenating the numeric thread id into the where clause, so
			// no selection arguments are needed.
			context.getContentResolver().update(Uri.parse("content://mms-sms/im-threads"), values, "normal_thread_id=" + threadId, null);
		}
		return threadId;
	}
}
