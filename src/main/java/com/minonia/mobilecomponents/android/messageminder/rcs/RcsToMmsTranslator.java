/*
 * Turns RCS chat and file-transfer messages into MMS rows on top of MmsMessageStore.
 * translateIfNecessary comes first: it wraps a message in a DelegatingMessage, fills its thread
 * properties, and appends a SMIL part plus either a text part or a file part. For FT messages,
 * writeMessage then fills in the SMIL body before calling the superclass write. The class also
 * overrides buildContentValues, getThreadId and insertAddresses. buildContentValues and
 * insertAddresses accept only a DelegatingMessage, read the thread partner or group list from its
 * thread properties, and key the rows by the MMS message id.
 */
package com.minonia.mobilecomponents.android.messageminder.rcs;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.minonia.android.di.LocalFileCacheProvider;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.messageminder.AttributeDescription;
import com.minonia.mobilecomponents.android.messageminder.MessageDirection;
import com.minonia.mobilecomponents.android.messageminder.MessageStore;
import com.minonia.mobilecomponents.android.messageminder.MessageType;
import com.minonia.mobilecomponents.android.messageminder.ThreadIdHelper;
import com.minonia.mobilecomponents.android.messageminder.exception.MessageException;
import com.minonia.mobilecomponents.android.messageminder.io.FileOutputStreamFactory;
import com.minonia.mobilecomponents.android.messageminder.mmapi.MessageMinderApi;
import com.minonia.mobilecomponents.android.messageminder.mms.MmsMessageStore;
import com.minonia.mobilecomponents.android.messageminder.model.Attachment;
import com.minonia.mobilecomponents.android.messageminder.model.Attribute2;
import com.minonia.mobilecomponents.android.messageminder.model.Message2;
import com.minonia.mockable.android.net.NetWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import unnamed.LoggingHelper;
import unnamed.MultiFunctionAdapter;

public final class RcsToMmsTranslator extends MmsMessageStore {
    private final ThreadIdHelper threadIdHelper;
    private RcsMessageHelper rcsMessageHelper;
    /**
     * Supplies the duration written into video and audio SMIL, looked up by the media part's
     * content token and written with an "ms" suffix.
     */
    private final MediaDurationReader mediaDurationReader;

    /**
     * The RcsFeatureChecker goes to the superclass; the duration reader, thread id helper and RCS
     * helper are kept here.
     */
    public RcsToMmsTranslator(Logger2 logger, ContentResolver contentResolver, FileOutputStreamFactory outputStreamFactory, MessageMinderApi messageMinderApi, NetWrapper networkInfo, LocalFileCacheProvider valuesDecorator, RcsFeatureChecker smsHelper, MediaDurationReader mediaDurations, ThreadIdHelper generator, RcsMessageHelper rcsMessageHelper) {
        super(logger, contentResolver, outputStreamFactory, messageMinderApi, networkInfo, valuesDecorator, smsHelper);
        this.mediaDurationReader = mediaDurations;
        this.threadIdHelper = generator;
        this.rcsMessageHelper = rcsMessageHelper;
    }

    /**
     * Writes the address rows for one MMS message: the sender row first, then one recipient row,
     * or for a group chat one row per other participant. The other party comes from thread
     * property "c" for IM and "p" otherwise. Returns false, after logging, if the message is not a
     * DelegatingMessage, a lookup or number comparison throws, or any insert returns null. A
     * sender row inserted before a later failure stays in place.
     */
    @Override
    protected final boolean insertAddresses(Message2 message, String messageId) {
        String sender;
        String recipient;
        Logger2 logger = this.logger;
        logger.debug("j", "Translating addresses from RCS to MMS", new Object[0]);
        if (!(message instanceof DelegatingMessage)) {
            logger.error("j", "An RCS message was expected.");
            return false;
        }
        DelegatingMessage delegatingMessage2 = (DelegatingMessage) message;
        try {
            if (MessageType.Subtype.IM.toString().equalsIgnoreCase(delegatingMessage2.getSubType())) {
                RcsFlaggedAttribute rcsFlaggedAttribute = ImAttributes.THREAD_ID;
                sender = MessageStore.findAttributeValue("c", delegatingMessage2.getThreadProperties());
            } else {
                RcsFlaggedAttribute rcsFlaggedAttribute2 = MessageAttachments.THREAD_ID;
                sender = MessageStore.findAttributeValue("p", delegatingMessage2.getThreadProperties());
            }
        } catch (MessageException e2) {
            logger.exception("j", "The attribute couldn't be retrieved", e2);
            return false;
        }
        // For outgoing messages the own number is the sender and the other party the recipient
        if (MessageDirection.OUT.toString().equalsIgnoreCase(delegatingMessage2.getDirection())) {
            String originalSender = sender;
            sender = this.mmApi.getDeviceMdn();
            recipient = originalSender;
        } else {
            // Incoming messages keep the partner as sender and take the device number as
            // recipient.
            recipient = this.mmApi.getDeviceMdn();
        }
        ContentValues contentValues = (ContentValues) this.valuesProvider.get();
        Object[] objArr = new Object[1];
        objArr[0] = contentValues;
        contentValues.put("address", MessageStore.stripWhitespace(sender));
        // Type 137 marks the sender row; insertRecipientAddress writes 151 for recipient rows.
        contentValues.put("type", 137);
        String addressUri = android.support.v4.media.a.u(LoggingHelper.logAndStartBuilder(logger, "j", "Inserting sender address\n contentValues: %s", objArr, "content://mms/"), messageId, "/addr");
        // A null result from the resolver counts as failure, and no recipient rows are written
        // after it.
        if (this.contentResolver2.insert(Uri.parse(addressUri), contentValues) == null) {
            logger.error("j", "Error occurred inserting sender address");
            return false;
        }
        try {
            // Group status is tested on the wrapped message, while the member list comes from the
            // wrapper's thread properties.
            if (RcsMessageHandler.isGroupMessage(delegatingMessage2.getDelegate())) {
                if (!insertGroupRecipients(delegatingMessage2, sender, recipient, messageId)) {
                    return false;
                }
            } else if (!insertRecipientAddress(messageId, recipient, (ContentValues) this.valuesProvider.get())) {
                return false;
            }
            return true;
        } catch (MessageException e) {
            logger.exception("j", "This message is old and don't have enough information to generate correctly the threadId.", e);
            return false;
        }
    }

    /**
     * Builds the MMS row values. A non-IM message without an attachment typed "original" (case
     * ignored) is rejected with MessageException; IM messages skip that check. Outgoing messages
     * take "date" from the sent time, and "date_sent" from the received time when there is one.
     * Other messages take "date" from the received time and get the incoming exp, m_type and
     * msg_box values. The thread id comes from "allRecipients" for groups, otherwise from "c" (IM)
     * or "p", split on ';'.
     */
    @Override
    protected final ContentValues buildContentValues(Message2 message) throws MessageException {
        String findAttributeValue;
        Logger2 logger = this.logger;
        logger.debug("j", "creatingMessageContentValues", new Object[0]);
        if (!(message instanceof DelegatingMessage)) {
            throw new MessageException("An RcsMessage was expected");
        }
        DelegatingMessage delegatingMessage = (DelegatingMessage) message;
        if (!MessageType.Subtype.IM.toString().equalsIgnoreCase(delegatingMessage.getSubType())) {
            Iterator it = delegatingMessage.getAttachmentList().iterator();
            // Scans until the first attachment typed "original"; an empty list throws on the first
            // check.
            do {
                if (!it.hasNext()) {
                    throw new MessageException("This message should be ignored since it doesn't contains the original file.");
                }
            } while (!"original".equalsIgnoreCase(((Attachment) it.next()).getType()));
        }
        ContentValues contentValues = (ContentValues) this.valuesProvider.get();
        long dateToTimestamp;
        if (MessageDirection.OUT.toString().equalsIgnoreCase(delegatingMessage.getDirection())) {
            dateToTimestamp = MmsMessageStore.dateToTimestamp(delegatingMessage.getSent());
            if (delegatingMessage.getReceived() != null) {
                contentValues.put("date_sent", Long.valueOf(MmsMessageStore.dateToTimestamp(delegatingMessage.getReceived())));
            }
            contentValues.put("resp_st", 128);
            contentValues.put("m_type", 128);
            contentValues.put("msg_box", 2);
        } else {
            dateToTimestamp = MmsMessageStore.dateToTimestamp(delegatingMessage.getReceived());
            contentValues.put("exp", 604800);
            contentValues.put("m_type", Integer.valueOf(132));
            contentValues.put("msg_box", 1);
        }
        contentValues.put("date", Long.valueOf(dateToTimestamp));
        contentValues.put("sub", delegatingMessage.getTitle());
        // Stored as the string "1", so every translated message enters already read and seen.
        contentValues.put("read", "1");
        contentValues.put("seen", "1");
        if (RcsMessageHandler.isGroupMessage(delegatingMessage.getDelegate())) {
            findAttributeValue = MessageStore.findAttributeValue("allRecipients", delegatingMessage.getThreadProperties());
        } else if (MessageType.Subtype.IM.toString().equalsIgnoreCase(delegatingMessage.getSubType())) {
            RcsFlaggedAttribute rcsFlaggedAttribute = ImAttributes.THREAD_ID;
            findAttributeValue = MessageStore.findAttributeValue("c", delegatingMessage.getThreadProperties());
        } else {
            RcsFlaggedAttribute rcsFlaggedAttribute2 = MessageAttachments.THREAD_ID;
            findAttributeValue = MessageStore.findAttributeValue("p", delegatingMessage.getThreadProperties());
        }
        // Example: "+11234567890;+10987654321" yields two addresses for getThreadIdFor.
        long threadIdFor = getThreadIdFor(findAttributeValue.split(";"));
        contentValues.put("thread_id", Long.valueOf(threadIdFor));
        logger.debug("j", "Thread Id generated: %d\nContentValues: %s", Long.valueOf(threadIdFor), contentValues);
        contentValues.put("rr", 129);
        contentValues.put("pri", 129);
        contentValues.put("ct_t", "application/vnd.wap.multipart.related");
        // findAttributeValue is reused here: first it holds the attribute name ("r" for IM, "23"
        // otherwise), then that attribute's value.
        if (MessageType.Subtype.IM.toString().equalsIgnoreCase(delegatingMessage.getSubType())) {
            RcsFlaggedAttribute rcsFlaggedAttribute3 = ImAttributes.THREAD_ID;
            findAttributeValue = "r";
        } else {
            RcsFlaggedAttribute rcsFlaggedAttribute4 = MessageAttachments.THREAD_ID;
            findAttributeValue = "23";
        }
        findAttributeValue = MessageStore.findAttributeValue(findAttributeValue, delegatingMessage.getThreadProperties());
        // The same value also goes into m_id below.
        contentValues.put("tr_id", findAttributeValue);
        contentValues.put("m_cls", "personal");
        contentValues.put("d_rpt", 129);
        contentValues.put("v", 18);
        contentValues.put("locked", 0);
        contentValues.put("m_id", findAttributeValue);
        // Runs after every column above is set, so any key it puts replaces the earlier value,
        // since ContentValues keeps one value per key.
        this.rcsMessageHelper.addCtClsForRcs(contentValues);
        return contentValues;
    }

    /**
     * Appends two parts to the wrapper. The first is a SMIL part with no content yet, which
     * writeMessage fills for FT messages. The second carries the message body with the original
     * attachment's content type, token and filename. The SMIL part gets "a" -1 and the media part
     * "a" 0, as in addTextParts. The media part's "e" is the filename without its last extension,
     * in angle brackets: "photo.jpg" gives "<photo>", "a.b.c" gives "<a.b>", and "notes" gives
     * "<notes>".
     */
    private static void addFileParts(Message2 message, DelegatingMessage delegatingMessage) {
        Attachment original = findOriginal(message.getAttachments());
        Attachment attachment = new Attachment();
        attachment.setContentType("application/smil");
        attachment.getAttributes().add(MessageStore.createAttribute("f", "smil.xml"));
        attachment.getAttributes().add(MessageStore.createAttribute("a", "-1"));
        attachment.getAttributes().add(MessageStore.createAttribute("e", "<smil>"));
        delegatingMessage.getAttachments().add(attachment);
        attachment = new Attachment();
        attachment.setContent(message.getBody());
        attachment.setContentType(original.getContentType());
        attachment.setContentToken(original.getContentToken());
        String filename = original.getFilename();
        attachment.getAttributes().add(MessageStore.createAttribute("f", filename));
        attachment.getAttributes().add(MessageStore.createAttribute("a", "0"));
        // 46 is the char code of '.', so this finds the last dot.
        int lastIndexOf = filename.lastIndexOf(46);
        if (-1 != lastIndexOf) {
            filename = filename.substring(0, lastIndexOf);
        }
        attachment.getAttributes().add(MessageStore.createAttribute("e", android.support.v4.media.a.s("<", filename, ">")));
        delegatingMessage.getAttachments().add(attachment);
    }

    /**
     * The attachment typed "original", falling back to the first attachment; an empty list throws
     * at get(0).
     */
    private static Attachment findOriginal(List<Attachment> attachments) {
        for (Attachment candidate : attachments) {
            if ("original".equals(candidate.getType())) {
                return candidate;
            }
        }
        return attachments.get(0);
    }

    /**
     * Group messages read "allRecipients" from the message's own attributes, not from thread
     * properties. The ';'-separated members become a set, so order and duplicates do not change
     * the id. An empty value throws inside the try, so it is logged and rewrapped like any lookup
     * failure. Other messages use "c" for IM and "p" otherwise, through getThreadIdFor.
     */
    @Override
    protected final long getThreadId(Message2 message) throws MessageException {
        Logger2 logger = this.logger;
        logger.debug("j", "getThreadId", new Object[0]);
        String findAttributeValue;
        if (RcsMessageHandler.isGroupMessage(message)) {
            try {
                findAttributeValue = MessageStore.findAttributeValue("allRecipients", message.getAttributes());
                if (findAttributeValue.isEmpty()) {
                    throw new MessageException("The message doesn't contains all the recipients that belong to the chat.");
                }
                return this.threadIdHelper.getThreadIdForRecipients(new HashSet(Arrays.asList(findAttributeValue.split(";"))));
            } catch (MessageException e) {
                logger.exception("j", "This message is old and don't have enough information to generate correctly the threadId.", e);
                throw new MessageException("There was a problem generating the thread Id.", e);
            }
        }
        if (MessageType.Subtype.IM.toString().equalsIgnoreCase(message.getSubType())) {
            RcsFlaggedAttribute rcsFlaggedAttribute = ImAttributes.THREAD_ID;
            findAttributeValue = "c";
        } else {
            RcsFlaggedAttribute rcsFlaggedAttribute2 = MessageAttachments.THREAD_ID;
            findAttributeValue = "p";
        }
        return getThreadIdFor(MessageStore.findAttributeValue(findAttributeValue, message.getAttributes()).split(";"));
    }

    /**
     * Non-FT messages go straight to the superclass. For FT, the SMIL part is picked by content
     * type, and the media part is the one whose content type equals the original attachment's. If
     * several match, the last one wins, and both must be found. The SMIL then references the media
     * part's "f" filename, the same filename set by addFileParts.
     */
    @Override
    public final String writeMessage(Message2 message, MessageType.Subtype subtype) throws MessageException {
        String findAttributeValue;
        if (!(message instanceof DelegatingMessage)) {
            throw new MessageException("An RcsMessage was expected");
        }
        DelegatingMessage delegatingMessage = (DelegatingMessage) message;
        if (!MessageType.Subtype.FT.toString().equalsIgnoreCase(delegatingMessage.getSubType())) {
            return super.writeMessage(message, subtype);
        } else {
            Attachment attachment = null;
            Attachment attachment2 = null;
            Attachment original = findOriginal(delegatingMessage.getAttachmentList());
            for (Attachment attachment3 : message.getAttachments()) {
                if ("application/smil".equals(attachment3.getContentType())) {
                    attachment = attachment3;
                } else if (attachment3.getContentType().equals(original.getContentType())) {
                    attachment2 = attachment3;
                }
            }
            if (attachment == null || attachment2 == null) {
                throw new MessageException("To process the message both attachment objects are necessary.");
            }
            findAttributeValue = MessageStore.findAttributeValue("f", attachment2.getAttributes());
            // Types are matched by substring in this order. "image/jpeg" takes the image layout;
            // "application/pdf" matches none and falls to the File-region layout, which also uses
            // a fixed 5000ms.
            if (attachment2.getContentType().contains("image")) {
                findAttributeValue = android.support.v4.media.a.s("<?xml version=\"1.0\" encoding=\"UTF-8\"?><smil><head><layout><root-layout /><region id=\"Image\" top=\"0\" left=\"0\" height=\"100%\" width=\"100%\" /></layout></head><body><par dur=\"5000ms\"><img src=\"", findAttributeValue, "\" region=\"Image\" /></par></body></smil>");
            } else {
                String extractDuration;
                if (attachment2.getContentType().contains("video")) {
                    // The duration string is inserted unchanged before "ms" in both the par and
                    // the video element; for example "4200" gives dur="4200ms".
                    extractDuration = this.mediaDurationReader.extractDuration(attachment2.getContentToken());
                    findAttributeValue = android.support.v4.media.a.u(androidx.appcompat.app.h.t("<?xml version=\"1.0\" encoding=\"UTF-8\"?><smil><head><layout><root-layout /><region id=\"Image\"  fit=\"meet\" top=\"0\" left=\"0\" height=\"100%\" width=\"100%\" /></layout></head><body><par dur=\"", extractDuration, "ms\"><video src=\"", findAttributeValue, "\" dur=\""), extractDuration, "ms\" region=\"Image\" /></par></body></smil>");
                } else if (attachment2.getContentType().contains("audio")) {
                    extractDuration = this.mediaDurationReader.extractDuration(attachment2.getContentToken());
                    findAttributeValue = android.support.v4.media.a.u(androidx.appcompat.app.h.t("<?xml version=\"1.0\" encoding=\"UTF-8\"?><smil><head><layout><root-layout /></layout></head><body><par dur=\"", extractDuration, "ms\"><audio src=\"", findAttributeValue, "\" dur=\""), extractDuration, "ms\" /></par></body></smil>");
                } else {
                    findAttributeValue = android.support.v4.media.a.s("<?xml version=\"1.0\" encoding=\"UTF-8\"?><smil><head><layout><root-layout /><region id=\"File\" top=\"0\" left=\"0\" height=\"100%\" width=\"100%\" /></layout></head><body><par dur=\"5000ms\"><img src=\"", findAttributeValue, "\" region=\"File\" /></par></body></smil>");
                }
            }
            // Only the SMIL content changes; the superclass receives the same message object with
            // both parts.
            attachment.setContent(findAttributeValue);
            return super.writeMessage(message, subtype);
        }
    }

    // Inserts every participant except the sender; the recipient is added too if the list lacks it
    private boolean insertGroupRecipients(DelegatingMessage delegatingMessage, String sender, String recipient, String messageId) throws MessageException {
        // Stays true unless a listed participant matches the recipient. Example: an incoming
        // message from X with device number D and list "X;Y" skips X, inserts Y, finds no D, then
        // inserts D last. Duplicate list entries are each inserted.
        boolean recipientMissing = true;
        for (String participant : MessageStore.findAttributeValue("allRecipients", delegatingMessage.getThreadProperties()).split(";")) {
            if (!isSameNumber(participant, sender)) {
                if (isSameNumber(participant, recipient)) {
                    recipientMissing = false;
                }
                if (!insertRecipientAddress(messageId, participant, (ContentValues) this.valuesProvider.get())) {
                    return false;
                }
            }
        }
        if (recipientMissing) {
            // A failure of this last insert is reported like the others.
            if (!insertRecipientAddress(messageId, recipient, (ContentValues) this.valuesProvider.get())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Always returns a new DelegatingMessage around the input. Thread properties get "a" 2 for
     * outgoing or 1 otherwise, and "2" 1 for IM or 0 otherwise. Non-IM messages also get "k",
     * copied from the message's "f" attribute. IM messages then get the text SMIL pair and all
     * others the file pair. A failed "f" lookup is rethrown wrapped.
     */
    public final Message2 translateIfNecessary(Message2 message) throws MessageException {
        try {
            this.logger.debug("j", "translateIfNecessary", new Object[0]);
            DelegatingMessage delegatingMessage = new DelegatingMessage(message);
            ArrayList<Attribute2> arrayList = new ArrayList<>();
            if (MessageDirection.OUT.toString().equalsIgnoreCase(message.getDirection())) {
                arrayList.add(new Attribute2("a", String.valueOf(2)));
            } else {
                arrayList.add(new Attribute2("a", String.valueOf(1)));
            }
            boolean equalsIgnoreCase = MessageType.Subtype.IM.toString().equalsIgnoreCase(message.getSubType());
            if (equalsIgnoreCase) {
                arrayList.add(new Attribute2("2", String.valueOf(1)));
            } else {
                arrayList.add(new Attribute2("2", String.valueOf(0)));
                RcsFlaggedAttribute rcsFlaggedAttribute = MessageAttachments.THREAD_ID;
                String findAttributeValue = MessageStore.findAttributeValue("f", message.getAttributes());
                arrayList.add(new Attribute2("k", findAttributeValue));
            }
            // Runs after the fixed entries, so their names count as present and do not receive
            // defaults.
            addMissingAttributes(arrayList);
            delegatingMessage.setThreadProperties(arrayList);
            if (equalsIgnoreCase) {
                addTextParts(message, delegatingMessage);
            } else {
                addFileParts(message, delegatingMessage);
            }
            return delegatingMessage;
        } catch (MessageException e) {
            throw new MessageException("The message couldn't be translated.", e);
        }
    }

    /**
     * Appends a SMIL part whose text element points at text000000.txt, plus a text/plain part
     * carrying the body under that same filename, so the layout finds the text by name. As in
     * addFileParts, the SMIL part gets "a" -1 and the content part "a" 0; the text part also
     * carries "c" 106 and "e" "<text000000>".
     */
    private static void addTextParts(Message2 message, DelegatingMessage delegatingMessage) {
        Attachment attachment = new Attachment();
        attachment.setContent("<?xml version=\"1.0\" encoding=\"UTF-8\"?><smil><head><layout><root-layout /><region id=\"Text\" top=\"0\" left=\"0\" height=\"100%\" width=\"100%\" /></layout></head><body><par dur=\"5000ms\"><text src=\"text000000.txt\" region=\"Text\" /></par></body></smil>");
        attachment.setContentType("application/smil");
        attachment.getAttributes().add(MessageStore.createAttribute("f", "smil.xml"));
        attachment.getAttributes().add(MessageStore.createAttribute("a", "-1"));
        attachment.getAttributes().add(MessageStore.createAttribute("e", "<smil>"));
        delegatingMessage.getAttachments().add(attachment);
        attachment = new Attachment();
        attachment.setContent(message.getBody());
        attachment.setContentType("text/plain");
        attachment.getAttributes().add(MessageStore.createAttribute("c", "106"));
        attachment.getAttributes().add(MessageStore.createAttribute("f", "text000000.txt"));
        attachment.getAttributes().add(MessageStore.createAttribute("a", "0"));
        attachment.getAttributes().add(MessageStore.createAttribute("e", "<text000000>"));
        delegatingMessage.getAttachments().add(attachment);
    }

    // Adds a default value for every MMS attribute that the list does not contain yet
    private static void addMissingAttributes(List<Attribute2> list) {
        for (AttributeDescription attributeDescription : MmsMessageStore.messageColumns) {
            boolean found = false;
            // Names match ignoring case, so an existing "A" counts as column "a".
            for (Attribute2 attribute : list) {
                if (attribute.getName().equalsIgnoreCase(attributeDescription.name)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                // Columns of any other DB type get no default; an empty input list receives every
                // STRING, INT and LONG column.
                if (AttributeDescription.DBType.STRING == attributeDescription.dbType) {
                    list.add(MessageStore.createAttribute(attributeDescription.name, ""));
                } else if (AttributeDescription.DBType.INT == attributeDescription.dbType || AttributeDescription.DBType.LONG == attributeDescription.dbType) {
                    list.add(MessageStore.createAttribute(attributeDescription.name, "0"));
                }
            }
        }
    }

    // Compares two numbers by the last ten digits of the second one
    private static boolean isSameNumber(String number, String otherNumber) throws MessageException {
        String strippedNumber = MessageStore.stripWhitespace(number);
        String strippedOther = MessageStore.stripWhitespace(otherNumber);
        // Example: "+11234567890" and "1234567890" both have at least ten characters after
        // whitespace removal. The last ten of the second, "1234567890", occur in the first, so the
        // result is true. The test is one-sided, because only the first string is searched for the
        // tail of the second. If either value is shorter than ten characters, the method throws
        // instead of returning false.
        if (10 <= strippedNumber.length() && 10 <= strippedOther.length()) {
            return strippedNumber.contains(strippedOther.substring(strippedOther.length() - 10));
        } else {
            throw new MessageException(MultiFunctionAdapter.concatFour("The mdn has a non standard length: ", strippedNumber, ",", strippedOther));
        }
    }

    /**
     * Fills the given values with the stripped address, type 151 and charset 106, and inserts them
     * under the message's addr path. Returns false after logging if the resolver returns null.
     */
    private boolean insertRecipientAddress(String messageId, String address, ContentValues contentValues) {
        contentValues.put("address", MessageStore.stripWhitespace(address));
        contentValues.put(MmsMessageStore.typeColumn.columnName, Integer.valueOf(151));
        contentValues.put(MmsMessageStore.charsetColumn.columnName, Integer.valueOf(106));
        Object[] objArr = new Object[]{contentValues};
        Logger2 logger = this.logger;
        logger.debug("j", "Inserting recipient address\nContentValues: %s", objArr);
        String addressUri = "content://mms/" + messageId + "/addr";
        if (this.contentResolver2.insert(Uri.parse(addressUri), contentValues) != null) {
            return true;
        }
        logger.error("j", "Error occurred inserting recipient address");
        return false;
    }
}
