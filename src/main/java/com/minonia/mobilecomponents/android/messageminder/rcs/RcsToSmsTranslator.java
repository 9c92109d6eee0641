/*
 * Maps RCS messages onto SMS rows through the inherited SmsMessageStore. translateIfNecessary
 * wraps a message in a DelegatingMessage whose thread properties hold "d" (2 outgoing, 1
 * otherwise) and "h" -1. putThreadId needs that wrapper. Group chats get a thread id from the set
 * of ';'-separated "allRecipients" members, and other chats from the "c" value through
 * getThreadIdForAddresses. createContentValues adds the RCS helper's hidden fields to the standard
 * SMS values.
 */
package com.minonia.mobilecomponents.android.messageminder.rcs;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.minonia.android.di.LocalFileCacheProvider;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.messageminder.MessageDirection;
import com.minonia.mobilecomponents.android.messageminder.MessageStore;
import com.minonia.mobilecomponents.android.messageminder.ThreadIdHelper;
import com.minonia.mobilecomponents.android.messageminder.exception.MessageException;
import com.minonia.mobilecomponents.android.messageminder.mmapi.MessageMinderApi;
import com.minonia.mobilecomponents.android.messageminder.model.Attribute2;
import com.minonia.mobilecomponents.android.messageminder.model.Message2;
import com.minonia.mobilecomponents.android.messageminder.sms.SmsMessageStore;
import com.minonia.mockable.android.net.NetWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

public final class RcsToSmsTranslator extends SmsMessageStore {
    private RcsMessageHelper rcsMessageHelper;
    private final ThreadIdHelper threadIdHelper;

    public RcsToSmsTranslator(Logger2 logger, ContentResolver contentResolver, MessageMinderApi messageMinderApi, NetWrapper networkInfo, LocalFileCacheProvider valuesDecorator, RcsFeatureChecker smsHelper, ThreadIdHelper generator, RcsMessageHelper rcsMessageHelper) {
        super(logger, contentResolver, messageMinderApi, networkInfo, valuesDecorator, smsHelper);
        this.threadIdHelper = generator;
        this.rcsMessageHelper = rcsMessageHelper;
    }

    /**
     * Group status is checked on the wrapped message, while the addresses come from the wrapper's
     * thread properties. Group lookup or id failures are logged and rethrown wrapped; a failed "c"
     * lookup propagates unwrapped.
     */
    @Override
    protected final void putThreadId(Message2 message, ContentValues contentValues) throws MessageException {
        DelegatingMessage delegatingMessage;
        String findAttributeValue;
        Logger2 logger = this.messageLogger;
        logger.debug("k", "getThreadId", new Object[0]);
        if (message instanceof DelegatingMessage) {
            delegatingMessage = (DelegatingMessage) message;
        } else {
            throw new MessageException("The original addresses can't be retrieved, the original RCS attribute list is necessary.");
        }
        if (RcsMessageHandler.isGroupMessage(delegatingMessage.getDelegate())) {
            try {
                findAttributeValue = MessageStore.findAttributeValue("allRecipients", delegatingMessage.getThreadProperties());
                // A set, so member order and duplicate entries do not change the thread id.
                HashSet hashSet = new HashSet(Arrays.asList(findAttributeValue.split(";")));
                RcsFlaggedAttribute rcsFlaggedAttribute = ImAttributes.THREAD_ID;
                contentValues.put("thread_id", Long.valueOf(this.threadIdHelper.getThreadIdForRecipients(hashSet)));
                return;
            } catch (MessageException e) {
                logger.exception("k", "This message is old and don't have enough information to generate correctly the threadId.", e);
                throw new MessageException("There was a problem generating the thread Id.", e);
            }
        }
        RcsFlaggedAttribute rcsFlaggedAttribute2 = ImAttributes.THREAD_ID;
        findAttributeValue = MessageStore.findAttributeValue("c", delegatingMessage.getThreadProperties());
        long threadIdFor = getThreadIdForAddresses(findAttributeValue.split(";"));
        contentValues.put("thread_id", Long.valueOf(threadIdFor));
    }

    /**
     * Always returns a new wrapper. No parts are added and no checked exception is thrown, unlike
     * the MMS translator.
     */
    public final Message2 translateIfNecessary(Message2 message) {
        DelegatingMessage delegatingMessage = new DelegatingMessage(message);
        ArrayList<Attribute2> arrayList = new ArrayList<>();
        if (MessageDirection.OUT.toString().equalsIgnoreCase(message.getDirection())) {
            arrayList.add(new Attribute2("d", String.valueOf(2)));
        } else {
            arrayList.add(new Attribute2("d", String.valueOf(1)));
        }
        arrayList.add(new Attribute2("h", String.valueOf(-1)));
        delegatingMessage.setThreadProperties(arrayList);
        return delegatingMessage;
    }

    /**
     * Hidden fields are added after the base SMS values, so any key they set replaces the base
     * value.
     */
    @Override
    protected final ContentValues createContentValues(Message2 message) throws MessageException {
        ContentValues contentValues = createSmsContentValues(message);
        this.rcsMessageHelper.addHiddenFields(contentValues);
        return contentValues;
    }
}
