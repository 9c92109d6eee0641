/*
 * Turns the XML text of a SyncML 1.2 message into a SyncMlMessage in a single pass of an
 * XmlPullParser. parse builds a namespace-aware parser and lets read walk its events, wrapping any
 * parser or I/O failure in a ConfigurationException. read keeps three things: a stack of open
 * element names, a stack of open commands, and the item being filled. Each end tag hands its
 * trimmed text to readHeader, readItem or readCommand, depending on whether the header, an item or
 * only a command is open. isCommand and isCommandEnd decide from the enclosing element whether a
 * tag opens or closes a command, which is how commands nest inside Sync, Atomic and Sequence.
 */
package com.torsavio.syncml.sdk.syncmlcodecs.syncml12;

import com.torsavio.syncml.sdk.configurator.ConfigurationException;
import com.torsavio.syncml.sdk.syncmlcodecs.syncml11.SyncMlMessage;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Parser of SyncML 1.2 messages in XML: reads the SyncHdr and every command of the SyncBody,
 * with the nested commands of a Sync, the items with their LocURIs, Meta type and Data, and the
 * anchors of an Alert.
 */
public class Syncml12Codec {

    /**
     * @param message the SyncML message as XML text
     * @return the parsed message
     * @throws ConfigurationException when the text is not a well-formed SyncML message
     */
    public SyncMlMessage parse(String message) throws ConfigurationException {
        // A null text fails here with its own message, before any parser is built.
        if (message == null) {
            throw new ConfigurationException("No SyncML message");
        }
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // With namespace awareness, getName returns the local name without a prefix, so the
            // plain tag comparisons in read match prefixed elements too.
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(message));
            return read(parser);
        } catch (XmlPullParserException | IOException e) {
            // The parser's message goes into the text and the exception itself becomes the cause.
            // Callers then see only ConfigurationException, but the original stack trace is kept.
            ConfigurationException failure = new ConfigurationException("Malformed SyncML message: " + e.getMessage());
            failure.initCause(e);
            throw failure;
        }
    }

    /**
     * path and commands both have their innermost entry on top. For commands, that means peek is
     * the command a child tag belongs to. text gathers the character data since the last tag of
     * either kind, so only a leaf element ends with its own value.
     */
    private SyncMlMessage read(XmlPullParser parser) throws XmlPullParserException, IOException {
        SyncMlMessage result = new SyncMlMessage();
        boolean seenRoot = false;
        boolean inHeader = false;
        Deque<SyncMlMessage.Command> commands = new ArrayDeque<>();
        SyncMlMessage.Item item = null;
        Deque<String> path = new ArrayDeque<>();
        StringBuilder text = new StringBuilder();

        // The first event is START_DOCUMENT, which no branch handles, so the loop just moves on to
        // the root tag.
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                // The first start tag must be SyncML; any other root ends the parse.
                if (!seenRoot) {
                    if (!"SyncML".equals(name)) {
                        throw new XmlPullParserException("Root element is " + name + ", not SyncML");
                    }
                    seenRoot = true;
                } else if ("SyncHdr".equals(name)) {
                    inHeader = true;
                } else if ("Final".equals(name) && !inHeader) {
                    result.finalMessage = true;
                } else if ("NoResp".equals(name) && !commands.isEmpty()) {
                    commands.peek().noResp = true;
                } else if ("MoreData".equals(name) && item != null) {
                    item.moreData = true;
                } else if ("Item".equals(name) && !commands.isEmpty()) {
                    item = new SyncMlMessage.Item();
                    commands.peek().items.add(item);
                } else if (!inHeader && isCommand(name, path)) {
                    SyncMlMessage.Command command = new SyncMlMessage.Command();
                    command.name = name;
                    if (commands.isEmpty()) {
                        result.commands.add(command);
                    } else {
                        commands.peek().commands.add(command);
                    }
                    commands.push(command);
                }
                // Every start tag is pushed, including the root and the tags handled above, so
                // each end tag can pop exactly one name.
                path.push(name);
                // For an element with children, this means only the text after its last child is
                // left when it ends.
                text.setLength(0);
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_TAG) {
                String name = parser.getName();
                // After the pop, path.peek is the parent of the closing element. For example,
                // closing LocURI inside Target gives Target as parent.
                path.pop();
                String value = text.toString().trim();
                String parent = path.peek();
                String grandParent = parentOf(path);
                // The flag stays set through the SyncHdr end tag itself, which readHeader ignores,
                // and is cleared only after it.
                if (inHeader) {
                    readHeader(result, name, parent, grandParent, value);
                    if ("SyncHdr".equals(name)) {
                        inHeader = false;
                    }
                } else if ("Item".equals(name)) {
                    item = null;
                } else if (item != null) {
                    readItem(item, name, parent, grandParent, value);
                    // Anchors sit inside an item's Meta, so Next and Last are also copied to the
                    // innermost command, where they become its nextAnchor and lastAnchor.
                    if ("Next".equals(name) || "Last".equals(name)) {
                        readCommand(commands.peek(), name, value);
                    }
                } else if (!commands.isEmpty() && commands.peek().name.equals(name) && isCommandEnd(path)) {
                    commands.pop();
                } else if (!commands.isEmpty()) {
                    // Fields of a command outside any item, such as CmdID or a Status's
                    // references.
                    readCommand(commands.peek(), name, value);
                }
                text.setLength(0);
            }
        }
        // seenRoot stays false when the text contains no start tag at all.
        if (!seenRoot) {
            throw new XmlPullParserException("Empty SyncML message");
        }
        // Names left on path were never closed; the innermost one is reported.
        if (!path.isEmpty()) {
            throw new XmlPullParserException("Truncated SyncML message, " + path.peek() + " is not closed");
        }
        return result;
    }

    /**
     * path's top is the enclosing element here, because the new tag has not been pushed yet.
     */
    private static boolean isCommand(String name, Deque<String> path) {
        String parent = path.peek();
        if (!"SyncBody".equals(parent) && !"Sync".equals(parent) && !"Atomic".equals(parent)
                && !"Sequence".equals(parent)) {
            return false;
        }
        switch (name) {
            case "Alert":
            case "Sync":
            case "Add":
            case "Replace":
            case "Delete":
            case "Copy":
            case "Move":
            case "Map":
            case "Put":
            case "Get":
            case "Results":
            case "Status":
            case "Atomic":
            case "Sequence":
            case "Exec":
            case "Search":
                return true;
            default:
                return false;
        }
    }

    /**
     * Called after the pop, so path's top is the parent of the closing element; the containers are
     * the same four as in isCommand.
     */
    private static boolean isCommandEnd(Deque<String> path) {
        String parent = path.peek();
        return "SyncBody".equals(parent) || "Sync".equals(parent) || "Atomic".equals(parent)
                || "Sequence".equals(parent);
    }

    /**
     * ArrayDeque iterates from the top down, so skipping one name yields the second from the top.
     * With fewer than two names there is no grandparent and null is returned.
     */
    private static String parentOf(Deque<String> path) {
        if (path.size() < 2) {
            return null;
        }
        java.util.Iterator<String> iterator = path.iterator();
        iterator.next();
        return iterator.next();
    }

    /**
     * Stores header values by element name. LocURI goes to targetUri or sourceUri according to its
     * parent, and any other name, including SyncHdr, is ignored.
     */
    private static void readHeader(SyncMlMessage message, String name, String parent, String grandParent,
            String value) {
        switch (name) {
            case "VerDTD":
                message.verDtd = value;
                break;
            case "VerProto":
                message.verProto = value;
                break;
            case "SessionID":
                message.sessionId = value;
                break;
            case "MsgID":
                message.msgId = value;
                break;
            case "RespURI":
                message.respUri = value;
                break;
            case "MaxMsgSize":
                message.maxMsgSize = value;
                break;
            case "LocURI":
                if ("Target".equals(parent)) {
                    message.targetUri = value;
                } else if ("Source".equals(parent)) {
                    message.sourceUri = value;
                }
                break;
            default:
                break;
        }
    }

    /**
     * The item's own Target and Source LocURIs are told apart the same way; Type and Data are
     * taken at any depth inside the item, e.g. Meta/Type.
     */
    private static void readItem(SyncMlMessage.Item item, String name, String parent, String grandParent,
            String value) {
        switch (name) {
            case "LocURI":
                if ("Target".equals(parent)) {
                    item.targetUri = value;
                } else if ("Source".equals(parent)) {
                    item.sourceUri = value;
                }
                break;
            case "Type":
                item.metaType = value;
                break;
            case "Data":
                item.data = value;
                break;
            default:
                break;
        }
    }

    /**
     * Data and Type reach this method only from outside any item, for example the code of a Status
     * carried in Data.
     */
    private static void readCommand(SyncMlMessage.Command command, String name, String value) {
        switch (name) {
            case "CmdID":
                command.cmdId = value;
                break;
            case "MsgRef":
                command.msgRef = value;
                break;
            case "CmdRef":
                command.cmdRef = value;
                break;
            case "Cmd":
                command.cmd = value;
                break;
            case "Data":
                command.data = value;
                break;
            case "TargetRef":
                command.targetRef = value;
                break;
            case "SourceRef":
                command.sourceRef = value;
                break;
            case "Type":
                command.metaType = value;
                break;
            case "Next":
                command.nextAnchor = value;
                break;
            case "Last":
                command.lastAnchor = value;
                break;
            default:
                break;
        }
    }
}
