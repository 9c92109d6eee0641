package com.minonia.mobilecomponents.android.messageminder.rcs

import android.content.ContentResolver
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.messageminder.MessageType
import com.minonia.mockable.android.net.NetWrapper

/**
 * Helper in charge of handling RCS flagged sms/mms.
 */
class RcsMessageHelper(
    private val rcsFeatureVerifier: RcsFeatureChecker,
    private val log: Logger2,
    private val contentResolver: ContentResolver,
    private val uriUtils: NetWrapper
) {

    /**
     * Adds CT_CLS and hidden fields if needed
     */
    fun addCtClsForRcs(values: ContentValues) {
        // Fields are added only when the RCS feature is enabled; otherwise the values are left
        // unchanged.
        if (rcsFeatureVerifier.isRcsFeatureEnabled()) {
            addHiddenFields(values)
            // The MMS class 135 is what isHiddenMessage and removeHiddenMessages later require for
            // an MMS to count as hidden.
            values.put("ct_cls", 135)
            log.debug(TAG, "Adding ct_cls as rcs")
        }
    }

    /**
     * Add hidden & secret_mode fields
     */
    fun addHiddenFields(values: ContentValues) {
        if (rcsFeatureVerifier.isRcsFeatureEnabled()) {
            values.put("hidden", 1)
            values.put("secret_mode", 1)
            log.debug(TAG, "Adding hidden and secret_mode")
        }
    }

    /**
     * Returns true if the message being read is a Sms/Mms [MessageType] flagged with hidden &
     * secret mode, false otherwise
     */
    fun isHiddenMessage(messageType: MessageType, cursor: Cursor): Boolean {
        if (MessageType.SMS == messageType || MessageType.MMS == messageType) {
            try {
                val isHidden = cursor.getInt(cursor.getColumnIndex("hidden"))
                val isSecretMode =
                    cursor.getInt(cursor.getColumnIndex("secret_mode"))
                // Both flags must equal 1; a message with only one of them set is not hidden.
                if (1 == isHidden && 1 == isSecretMode) {
                    // MMS additionally needs ct_cls 135, while SMS needs only the two flags.
                    if (MessageType.MMS == messageType) {
                        val messageClass =
                            cursor.getInt(cursor.getColumnIndex("ct_cls"))
                        return messageClass == 135
                    }
                    return true
                }
            } catch (e: Exception) {
                log.error(TAG, "Exception verifying if message is hidden: ", e)
            }
        }
        return false
    }

    /**
     * Removes from [listOfDeletedAttributes] the prefixed ids of the sms/mms flagged with hidden &
     * secret mode. The subtype is null for the types without subtypes (call log, SMS, MMS), as the
     * message manager's pending count passes it.
     */
    fun removeHiddenMessages(
        messageType: MessageType,
        listOfDeletedAttributes: ArrayList<String>,
        messageSubtype: MessageType.Subtype?
    ) {
        if (rcsFeatureVerifier.isRcsFeatureEnabled()) {
            // The selection matches the same rule as isHiddenMessage, with the ct_cls condition
            // added for MMS only.
            val sb = StringBuilder("hidden=1 AND secret_mode=1")
            val uri: Uri
            when (messageType) {
                MessageType.SMS -> {
                    uri = uriUtils.parse("content://sms")
                }
                MessageType.MMS -> {
                    uri = uriUtils.parse("content://mms")
                    sb.append(" AND ct_cls=135")
                }
                else -> {
                    // Types other than SMS and MMS leave the list untouched.
                    return
                }
            }

            contentResolver.query(uri, arrayOf("_id"), sb.toString(), null, null)
                ?.use { cursor ->
                    val messageColumn = cursor.getColumnIndex("_id")
                    while (cursor.moveToNext()) {
                        val messageId = cursor.getString(messageColumn)
                        // Ids are prefixed the same way as the list entries so the comparison
                        // matches.
                        val prefixedMessageId = messageType.addPrefix(messageId, messageSubtype)
                        if (listOfDeletedAttributes.contains(prefixedMessageId)) {
                            // Only the first matching entry is removed on each pass.
                            listOfDeletedAttributes.remove(prefixedMessageId)
                        }
                    }
                }
        }
    }

    companion object {
        private const val TAG = "RcsMessageHelper"
    }
}
