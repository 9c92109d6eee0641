/*
 * Streams a full-sync XML response into Delete, StoreFile, StoreFolder and StoreAttribute
 * commands, filling each one from its child elements and an optional author block. The parse loop
 * keeps one command and one author under construction. The start tag of a command element creates
 * it, child start tags set its fields, and its end tag moves it into one shared Commands object.
 * After each such move, dispatchBatch hands that object to the callback once it holds at least
 * batchSize commands, empties it when the callback answers PROCESSED, and ends parsing on
 * CANCELED. Whatever is still held is returned.
 */
package com.minonia.mobilecomponents.android.clientsync.transport.xml;

import android.text.TextUtils;
import android.util.Xml;

import com.minonia.android.util.Converter;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvapi.model.dv.sync.Command;
import com.minonia.mobilecomponents.android.dvapi.model.dv.sync.Commands;
import com.minonia.mobilecomponents.android.dvapi.model.dv.sync.Delete;
import com.minonia.mobilecomponents.android.dvapi.model.dv.sync.StoreAttribute;
import com.minonia.mobilecomponents.android.dvapi.model.dv.sync.StoreFile;
import com.minonia.mobilecomponents.android.dvapi.model.dv.sync.StoreFolder;
import com.minonia.mobilecomponents.android.dvapi.model.dv.sync.UserDetails;
import com.minonia.mobilecomponents.android.dvapi.repo.Attribute;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;

import kotlin.Pair;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Extends BaseXmlParser, which supplies the getInputStream(), getLog() and close() calls that
 * parse() uses.
 */
public final class XmlFullSyncParser extends BaseXmlParser {

    /**
     * May be null; dispatchBatch then always returns IGNORED, and every parsed command stays in
     * the Commands that parse() returns.
     */
    private final ProcessCommandsCallback callback;
    /**
     * Passed unchanged to the callback with every batch.
     */
    private final String syncToken;
    /**
     * Fewest commands, summed over all four lists, before a batch goes to the callback; a value of
     * -1 would turn batching off in dispatchBatch.
     */
    private final int batchSize = 100;

    /**
     * Receives batches of parsed commands while the stream is still being read.
     */
    public interface ProcessCommandsCallback {

        /**
         * PROCESSED makes dispatchBatch clear the lists and CANCELED ends parse() after the
         * current element; any other answer leaves the commands in place, so they are offered
         * again with the next command.
         */
        enum Result {
            IGNORED, PROCESSED, CANCELED
        }


        /**
         * Gets the same Commands object every time; after a PROCESSED answer its four lists are
         * cleared.
         */
        Result process(Commands commands, String syncToken);
    }

    public XmlFullSyncParser(Converter dataConverter, Logger2 logger, InputStream input,
                             ProcessCommandsCallback processCommandsCallback, String syncToken) {
        super(dataConverter, logger, input);
        callback = processCommandsCallback;
        this.syncToken = syncToken;
    }

    /**
     * Reads the whole stream in one pass and throws on I/O failure or malformed XML. The returned
     * Commands holds only what no PROCESSED batch has cleared, so with a callback it may be partly
     * or wholly empty.
     */
    public Commands parse() throws IOException, XmlPullParserException {
        XmlPullParser xppParser = Xml.newPullParser();
        // A null encoding lets the pull parser detect the encoding from the document itself.
        xppParser.setInput(getInputStream(), null);
        int e = xppParser.getEventType();
        Commands commands = new Commands();
        // author and command are the objects under construction; most child elements that need one
        // are skipped while it is null.
        UserDetails author = null;
        Command command = null;
        // Set when the callback answers CANCELED; the loop then ends before reading any further
        // event.
        boolean canceled = false;

        while ((e != XmlPullParser.END_DOCUMENT) && !canceled) {
            switch (e) {
                case XmlPullParser.START_TAG:
                    String tagName = xppParser.getName();

                    // Tag names match regardless of case. A new command element replaces a command
                    // that is still open without adding it; only an end tag adds a command to
                    // Commands.
                    if (tagName.equalsIgnoreCase("delete")) {
                        command = new Delete();
                        command.setPath(xppParser.getAttributeValue(null, "path"));
                    } else if (tagName.equalsIgnoreCase("storeFile")) {
                        command = new StoreFile();
                        command.setPath(xppParser.getAttributeValue(null, "path"));
                    } else if (tagName.equalsIgnoreCase("storeFolder")) {
                        command = new StoreFolder();
                        command.setPath(xppParser.getAttributeValue(null, "path"));
                    } else if (tagName.equalsIgnoreCase("author")) {
                        author = new UserDetails();
                    } else if (tagName.equalsIgnoreCase("systemAttribute")) {
                        // The name attribute has to be read before nextText(), which moves the
                        // parser on to the end tag.
                        if (command != null) {
                            String name = xppParser.getAttributeValue(null, "name");
                            String value = xppParser.nextText();
                            ((StoreFolder) command).addSystemAttribute(new Attribute(name, value));
                        }
                    } else if (tagName.equalsIgnoreCase("clientAttribute")) {
                        if (command != null) {
                            String name = xppParser.getAttributeValue(null, "name");
                            String value = xppParser.nextText();
                            ((StoreFolder) command).addClientAttribute(new Attribute(name, value));
                        }
                    } else if (tagName.equalsIgnoreCase("size")) {
                        // Unlike the integer fields below, a malformed size is logged and no size
                        // is set, rather than 0 being stored.
                        try {
                            // size is applied only to a StoreFile; for any other command the
                            // element's text is not read here and its events pass through the loop
                            // unhandled.
                            if (command != null && command instanceof StoreFile) {
                                StoreFile storeFile = (StoreFile) command;
                                String sizeText = xppParser.nextText();
                                long size;
                                try {
                                    // Long.valueOf rejects empty text and surrounding spaces, so
                                    // for example " 12" fails here.
                                    size = Long.valueOf(sizeText);
                                } catch (NumberFormatException ex) {
                                    // Rewrapping as ParseException sends the failure to the one
                                    // debug log below; the offset 0 carries no position.
                                    throw new ParseException(ex.getMessage(), 0);
                                }
                                storeFile.setSize(size);
                            }
                        } catch (ParseException ex) {
                            getLog().debug("XmlFullSyncParser", "Can't parse size value", ex);
                        }
                    } else if (tagName.equalsIgnoreCase("versionCreated")) {
                        if (command != null) {
                            ((StoreFolder) command).setVersionCreatedString(xppParser.nextText());
                        }
                    } else if (tagName.equalsIgnoreCase("commentsUpdated")) {
                        if (command != null) {
                            ((StoreFile) command).setCommentsUpdatedString(xppParser.nextText());
                        }
                    } else if (tagName.equalsIgnoreCase("commentCount")) {
                        if (command != null) {
                            StoreFile storeFile = (StoreFile) command;
                            String countText = xppParser.nextText();
                            int commentCount = 0;
                            try {
                                commentCount = Integer.valueOf(countText);
                            } catch (NumberFormatException ex) {
                                // a malformed value counts as 0
                            }
                            storeFile.setCommentCount(commentCount);
                        }
                    } else if (tagName.equalsIgnoreCase("version")) {
                        if (command != null) {
                            StoreFile storeFile = (StoreFile) command;
                            String versionText = xppParser.nextText();
                            int version = 0;
                            try {
                                version = Integer.valueOf(versionText);
                            } catch (NumberFormatException ex) {
                                // a malformed value counts as 0
                            }
                            storeFile.setVersion(version);
                        }
                    } else if (tagName.equalsIgnoreCase("fromVersion")) {
                        if (command != null) {
                            StoreFile storeFile = (StoreFile) command;
                            String fromVersionText = xppParser.nextText();
                            int fromVersion = 0;
                            try {
                                fromVersion = Integer.valueOf(fromVersionText);
                            } catch (NumberFormatException ex) {
                                // a malformed value counts as 0
                            }
                            storeFile.setFromVersion(fromVersion);
                        }

                    } else if (tagName.equalsIgnoreCase("lcid")) {
                        // Author fields apply only once an author start tag has created the
                        // object; its end tag clears it again when it is attached to a command.
                        if (author != null) {
                            author.setLcid(xppParser.nextText());
                        }
                    } else if (tagName.equalsIgnoreCase("phone")) {
                        if (author != null) {
                            author.setPhone(xppParser.nextText());
                        }
                    } else if (tagName.equalsIgnoreCase("email")) {
                        if (author != null) {
                            author.setEmail(xppParser.nextText());
                        }
                    } else if (tagName.equalsIgnoreCase("firstName")) {
                        if (author != null) {
                            author.setFirstName(xppParser.nextText());
                        }
                    } else if (tagName.equalsIgnoreCase("lastName")) {
                        if (author != null) {
                            author.setLastName(xppParser.nextText());
                        }
                    } else if (tagName.equalsIgnoreCase("uri")) {
                        ((StoreFolder) command).setUri(xppParser.nextText());
                    } else if (tagName.equalsIgnoreCase("checksum")) {
                        ((StoreFile) command).setChecksum(xppParser.nextText());
                    } else if (tagName.equalsIgnoreCase("contentToken")) {
                        ((StoreFile) command).setContentToken(xppParser.nextText());
                    } else if (tagName.equalsIgnoreCase("nodeId")) {
                        // nodeId is read only when the open command is a StoreFolder; instanceof
                        // is also false for a null command.
                        if (command instanceof StoreFolder) {
                            ((StoreFolder) command).setNodeId(xppParser.nextText());
                        }
                    } else if (tagName.equalsIgnoreCase("storeAttributes")) {
                        // Unlike the other command types, a storeAttributes element is a complete
                        // command by itself: the name and path come from its attributes and the
                        // value comes from its text.
                        Pair<String, String> storeAttributePair = null;
                        String keyAttr = xppParser.getAttributeValue(null, "name");
                        String pathAttr = xppParser.getAttributeValue(null, "path");
                        String valAttr = xppParser.nextText();
                        // A storeAttributes element with no name, or an empty one, creates no
                        // command. A missing value is stored as "".
                        if (keyAttr != null && !TextUtils.isEmpty(keyAttr)) {
                            if (valAttr == null) {
                                valAttr = "";
                            }
                            storeAttributePair = new Pair<>(keyAttr, valAttr);
                        }
                        if (storeAttributePair != null) {
                            command = new StoreAttribute(storeAttributePair);
                            // The path was read while the parser was still on the element's start
                            // tag, before nextText() moved past it.
                            command.setPath(pathAttr);
                            // nextText() has left the parser on the end tag, which next() would
                            // skip, so that event is handled as it stands: the END_TAG case hands
                            // the command on.
                            e = xppParser.getEventType();
                            continue;
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // End tags of command elements are the only points where a command joins the
                    // batch and dispatchBatch runs.
                    String endTagName = xppParser.getName();
                    if (endTagName.equalsIgnoreCase("delete")) {
                        if (command != null) {
                            commands.getDeleteList().add((Delete) command);
                            // Every answer but CANCELED lets parsing go on; the command is dropped
                            // from the parser's state either way, because it now lives in
                            // Commands.
                            canceled = (ProcessCommandsCallback.Result.CANCELED == dispatchBatch(commands, syncToken));
                            command = null;
                        }
                    } else if (endTagName.equalsIgnoreCase("storeFile")) {
                        if (command != null) {
                            commands.getStoreFileList().add((StoreFile) command);
                            canceled = (ProcessCommandsCallback.Result.CANCELED == dispatchBatch(commands, syncToken));
                            command = null;
                        }
                    } else if (endTagName.equalsIgnoreCase("storeFolder")) {
                        if (command != null) {
                            commands.getStoreFolderList().add((StoreFolder) command);
                            canceled = (ProcessCommandsCallback.Result.CANCELED == dispatchBatch(commands, syncToken));
                            command = null;
                        }
                    } else if (endTagName.equalsIgnoreCase("author")) {
                        // An author is attached only while a command is open, and it is stored
                        // through the StoreFolder type.
                        if (command != null && author != null) {
                            ((StoreFolder) command).setAuthor(author);
                            author = null;
                        }
                    } else if (endTagName.equalsIgnoreCase("storeAttributes")) {
                        if (command != null) {
                            commands.getStoreAttributesList().add((StoreAttribute) command);
                            canceled = (ProcessCommandsCallback.Result.CANCELED == dispatchBatch(commands, syncToken));
                            command = null;
                        }
                    }
                    break;
            }

            // Runs after every event the switch handled or ignored, such as text between elements.
            e = xppParser.next();
        }
        // Closes the input once END_DOCUMENT or a cancel has ended the loop.
        close();
        // Hand the remaining commands to the callback if they fill a batch and parsing was not canceled
        if (!canceled) {
            dispatchBatch(commands, syncToken);
        }
        // Example with a callback that always answers PROCESSED: 250 commands are sent as batches
        // after the 100th and 200th, and the last 50 are returned here.
        return commands;
    }

    /**
     * Sums the four lists and calls the callback only at batchSize or more. For example, with 99
     * held it returns IGNORED without a call, and with 100 it passes all 100. If the callback did
     * not answer PROCESSED, the lists keep growing and are offered again after each further
     * command.
     */
    private ProcessCommandsCallback.Result dispatchBatch(Commands commands, String syncToken) {
        if (callback != null && -1 != batchSize) {
            int commandsCount = commands.getDeleteList().size() +
                    commands.getStoreFileList().size() +
                    commands.getStoreFolderList().size() +
                    commands.getStoreAttributesList().size();

            if (commandsCount >= batchSize) {
                ProcessCommandsCallback.Result result = callback.process(commands, syncToken);
                // Only PROCESSED clears the lists; any other answer keeps the commands, so they
                // remain part of what parse() returns.
                if (ProcessCommandsCallback.Result.PROCESSED == result) {
                    commands.getDeleteList().clear();
                    commands.getStoreFileList().clear();
                    commands.getStoreFolderList().clear();
                    commands.getStoreAttributesList().clear();
                }
                return result;
            }
        }
        return ProcessCommandsCallback.Result.IGNORED;
    }
}
