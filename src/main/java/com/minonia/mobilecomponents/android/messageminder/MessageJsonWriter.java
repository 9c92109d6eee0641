/*
 * Serialises a MessageList into one JSON string: each Message2 becomes an object of its scalar
 * fields, UTC timestamps, recipients, attributes, attachments and links, and the list's own links
 * sit beside the messages array. Two static helpers turn attribute and link lists into arrays of
 * name/value and rel/href objects, shared by messages, attachments and the root. Keys are written
 * only when there is something to write, so readers must treat a missing key as absent or empty.
 */
package com.minonia.mobilecomponents.android.messageminder;

import java.time.ZoneOffset;
import java.util.Date;
import java.util.List;

import com.minonia.android.util.DateParser;
import com.minonia.mobilecomponents.android.messageminder.model.Attachment;
import com.minonia.mobilecomponents.android.messageminder.model.Attribute2;
import com.minonia.mobilecomponents.android.messageminder.model.Link2;
import com.minonia.mobilecomponents.android.messageminder.model.Message2;
import com.minonia.mobilecomponents.android.messageminder.model.MessageList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MessageJsonWriter {
    private final DateParser dateFormatter;

    public MessageJsonWriter(DateParser dateParser) {
        this.dateFormatter = dateParser;
    }

    /**
     * The list is raw, so every element is cast to Attribute2 and anything else throws
     * ClassCastException; JSONObject.put drops a key whose value is null, so an attribute with a
     * null value yields an object with only its name.
     */
    private static JSONArray attributesToJson(List list) throws JSONException {
        JSONArray array = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            Attribute2 attribute = (Attribute2) list.get(i);
            JSONObject json = new JSONObject();
            json.put("name", attribute.getName());
            json.put("value", attribute.getValue());
            array.put(json);
        }
        return array;
    }

    /**
     * Same shape as attributesToJson for links: each element must be a Link2, and a null rel or
     * href leaves that key out.
     */
    private static JSONArray linksToJson(List list) throws JSONException {
        JSONArray array = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            Link2 link = (Link2) list.get(i);
            JSONObject json = new JSONObject();
            json.put("rel", link.getRel());
            json.put("href", link.getHref());
            array.put(json);
        }
        return array;
    }

    /**
     * Every list returned by the message list, its messages and attachments must be non-null
     * because size() is called on each; putOpt skips null values, so unset fields are left out
     * rather than written as JSON null.
     */
    public final String toJson(MessageList messageList) throws JSONException {
        JSONObject root = new JSONObject();
        List<Message2> messages = messageList.getMessages();
        // An empty message list with no list links produces just {}.
        if (messages.size() > 0) {
            JSONArray messagesArray = new JSONArray();
            for (int i = 0; i < messages.size(); i++) {
                Message2 message = messages.get(i);
                JSONObject messageJson = new JSONObject();
                messageJson.putOpt("id", message.getId());
                messageJson.putOpt("externalId", message.getExternalId());
                messageJson.putOpt("correlationId", message.getCorrelationId());
                messageJson.putOpt("type", message.getType());
                messageJson.putOpt("subType", message.getSubType());
                messageJson.putOpt("deviceId", message.getDeviceId());
                messageJson.putOpt("duration", message.getDuration());
                // Both timestamps use this pattern in UTC with millisecond precision and a literal
                // Z, so the epoch instant would read 1970-01-01T00:00:00.000Z; a null date leaves
                // the key out.
                Date sent = message.getSent();
                if (sent != null) {
                    messageJson.putOpt("sent", DateParser.formatDate(message.getSent(), "yyyy-MM-dd'T'HH:mm:ss'.'SSS'Z'", ZoneOffset.UTC));
                }
                if (message.getReceived() != null) {
                    messageJson.putOpt("received", DateParser.formatDate(message.getReceived(), "yyyy-MM-dd'T'HH:mm:ss'.'SSS'Z'", ZoneOffset.UTC));
                }
                messageJson.putOpt("direction", message.getDirection());
                messageJson.putOpt("status", message.getStatus());
                messageJson.putOpt("sender", message.getSender());
                List<String> recipients = message.getRecipients();
                // Recipients keep their list order, and the key appears only when at least one
                // exists.
                if (recipients.size() > 0) {
                    JSONArray recipientsArray = new JSONArray();
                    for (int j = 0; j < recipients.size(); j++) {
                        recipientsArray.put(recipients.get(j));
                    }
                    messageJson.put("recipients", recipientsArray);
                }
                messageJson.putOpt("title", message.getTitle());
                messageJson.putOpt("body", message.getBody());
                messageJson.putOpt("language", message.getLanguage());
                List<Attribute2> attributes = message.getAttributes();
                if (attributes.size() > 0) {
                    messageJson.put("attributes", attributesToJson(attributes));
                }
                List<Attachment> attachments = message.getAttachments();
                if (attachments.size() > 0) {
                    // Each attachment gets its own nested attributes and links arrays through the
                    // same helpers used for the message.
                    JSONArray attachmentsArray = new JSONArray();
                    for (int j = 0; j < attachments.size(); j++) {
                        Attachment attachment = attachments.get(j);
                        JSONObject attachmentJson = new JSONObject();
                        attachmentJson.putOpt("contentToken", attachment.getContentToken());
                        attachmentJson.putOpt("content", attachment.getContent());
                        attachmentJson.putOpt("filename", attachment.getFilename());
                        attachmentJson.putOpt("contentType", attachment.getContentType());
                        attachmentJson.putOpt("size", attachment.getSize());
                        attachmentJson.putOpt("checksum", attachment.getChecksum());
                        attachmentJson.putOpt("type", attachment.getType());
                        List<Attribute2> attachmentAttributes = attachment.getAttributes();
                        if (attachmentAttributes.size() > 0) {
                            attachmentJson.put("attributes", attributesToJson(attachmentAttributes));
                        }
                        List<Link2> attachmentLinks = attachment.getLinks();
                        if (attachmentLinks.size() > 0) {
                            attachmentJson.put("links", linksToJson(attachmentLinks));
                        }
                        attachmentsArray.put(attachmentJson);
                    }
                    messageJson.put("attachments", attachmentsArray);
                }
                List<Link2> messageLinks = message.getLinks();
                if (messageLinks.size() > 0) {
                    messageJson.put("links", linksToJson(messageLinks));
                }
                messagesArray.put(messageJson);
            }
            root.put("messages", messagesArray);
        }
        List<Link2> listLinks = messageList.getLinks();
        if (listLinks.size() > 0) {
            root.put("links", linksToJson(listLinks));
        }
        // JSONObject.toString gives the compact single-line form without indentation.
        return root.toString();
    }
}
