/*
 * Turns a WBXML-encoded SyncML message into command objects and hands them to a SyncManager. A
 * WbxmlParser calls onStartTag, onText, onData and onEndTag, and each looks the page and code up
 * in CodeTables and skips tag 0. Command start tags replace currentFrame. Nested elements push it
 * onto frameStack, and their end tags pop it and attach the child value. Text is stored by the
 * current frame's tag and lastTag. Ending a command frame passes its object to the engine and
 * clears currentFrame, and device-info payloads are parsed again with the second code table.
 * setPendingData must precede flushData.
 */
package com.minonia.nab.vox.sync.engine.parser;

import com.minonia.android.util.Logger2;
import com.minonia.nab.vox.sync.engine.engineclient.SyncException;
import com.minonia.nab.vox.sync.engine.engineclient.SyncManager;

import java.io.IOException;
import java.util.ArrayList;

public final class SyncMlWbxmlParser extends BaseHandler implements SyncHandler {

    /**
     * Receives the finished objects through its handle methods, and also gets the startMessage,
     * setSuspended and clearCurrentEngine calls made from end tags.
     */
    protected SyncManager engineClient;
    // set once the header frame has been handed to the engine before its own end tag
    protected boolean inOpaque;
    /**
     * True between the start and end of tag 12; onData uses it together with inItem to keep raw
     * bytes instead of converting them to text.
     */
    protected boolean inData;
    /**
     * Bytes stored by setPendingData and parsed by flushData; flushData parses nothing while this
     * is null.
     */
    protected byte[] pendingData;
    /**
     * Set together with pendingData by setPendingData and passed unchanged to WbxmlParser.parse as
     * the byte count.
     */
    protected int pendingLength;
    /**
     * Reset to false when tag 42 starts and set to true by a tag 15 start; the end of tag 41
     * passes it to setSuspended.
     */
    protected boolean moreData;
    /**
     * True between the start and end of tag 17; see inData.
     */
    protected boolean inItem;

    /**
     * The logger goes to BaseHandler, and the SyncManager is kept to receive the objects built
     * while parsing.
     */
    public SyncMlWbxmlParser(Logger2 logger, SyncManager syncManager) {
        super(logger);
        engineClient = syncManager;
    }

    /**
     * Builds a new WbxmlParser over the primary code tables with this object as its handler, so
     * the pending bytes come back as events into onStartTag, onText, onData and onEndTag.
     * pendingData is not cleared here, so a second call parses the same bytes again.
     */
    public final void flushData() throws IOException {
        WbxmlParser wp = new WbxmlParser(logger, this, CodeTables.primaryPair);
        if (pendingData != null) {
            wp.parse(pendingLength, pendingData);
        }
    }

    /**
     * Closes the element named by page and code, either attaching the current frame's value to its
     * parent or passing a finished command to engineClient, then resets lastTag and clears inData
     * or inItem for tags 12 and 17.
     */
    @Override
    public final void onEndTag(int code, int page) throws SyncException {
        CodeTables.TableLookup table = null;
        // A zero result means CodeTables does not know the page and code pair; the event is
        // dropped and lastTag and the flags keep their values.
        int tag = CodeTables.TableLookup.findValue(page, code);
        if (tag == 0) {
            return;
        }

        switch (tag) {
	        // Tags 1, 13, 29 and 121 close a command whose items were gathered in pending by tag
	        // 17 end tags. Each item gets a MetaInfo2 if it has none, and a missing type or format
	        // is taken from the command, which got them from its own meta block (tag 23). For
	        // example, with command type T, an item whose meta has no type gets T, while an item
	        // with its own type keeps it.
	        case 1: case 13: case 29: case 121:
                {
                    int l = currentFrame.pending.size();
                    IncomingCommand ic = (IncomingCommand) currentFrame.value;
                    ic.items = new SyncItem[l];

                    for (int i = 0; i < l; i++) {
                        ic.items[i] = (SyncItem) currentFrame.pending.get(i);

                        if (ic.items[i].meta == null) {
                            ic.items[i].meta = new MetaInfo2();
                        }

                        MetaInfo2 meta = ic.items[i].meta;

                        if (meta.type == null) {
                            meta.type = ic.type;
                        }

                        if (meta.format == null) {
                            meta.format = ic.format;
                        }
                    }

                    // The frame is dropped after the handoff, so currentFrame is null until the
                    // next command start tag creates a new one.
                    currentFrame.pending.clear();
                    engineClient.handleCommand((IncomingCommand) currentFrame.value);

                    currentFrame = null;
                }

                break;

	        // Copies the pending items into tokens in arrival order, then hands the ParseContext
	        // to handleAlert.
	        case 2:
                {
                    ParseContext alert = (ParseContext) currentFrame.value;
                    alert.tokens = new SyncItem[currentFrame.pending.size()];
                    currentFrame.pending.toArray(alert.tokens);
                    currentFrame.pending.clear();
                    engineClient.handleAlert((ParseContext) currentFrame.value);

                    currentFrame = null;
                }

                break;

	        // Copies the pending items into items in order before handleDevInfo; an empty pending
	        // list gives a zero-length array, not null.
	        case 16:
                {
                    int l = currentFrame.pending.size();

                    SyncSource sync = (SyncSource) currentFrame.value;
                    sync.items = new SyncItem[l];
                    for (int i = 0; i < l; i++) {
                        sync.items[i] = (SyncItem) currentFrame.pending.get(i);
                    }

                    currentFrame.pending.clear();
                    engineClient.handleDevInfo((SyncSource) currentFrame.value);

                    currentFrame = null;
                }

                break;

	        // Ending an item pops the enclosing frame. For the listed command tags, the item is
	        // appended to that frame's pending list and becomes part of its items array when the
	        // command ends.
	        case 17:
                {
                    ParseFrame parent = frameStack.pop();

                    switch (parent.tag) {
                        case 1: case 2: case 13: case 16: case 29: case 31: case 39: case 121:
                            parent.pending.add(currentFrame.value);
                            currentFrame = parent;
                            break;

                        // Under a device-info command, the item's target goes to the command, and
                        // its data is parsed with the second code table straight into
                        // command.header. A parse failure is logged and parsing goes on with
                        // the target already set.
                        case 28:
                            {
                                SyncState command = (SyncState) parent.value;
                                SyncItem item = (SyncItem) currentFrame.value;
                                command.anchor = item.target;

                                if (item.data != null) {
                                    SyncXmlHandler handler = new SyncXmlHandler(logger, command.header);
                                    byte[] data = ((SyncItem) currentFrame.value).data;
                                    WbxmlParser wp = new WbxmlParser(logger, handler, CodeTables.secondaryPair);

                                    try {
                                        wp.parse(data.length, data);
                                    } catch (IOException e) {
                                        logger.e("NabCoreServices", "SYNC - processData: exception", e);
                                    }
                                }

                                currentFrame = parent;
                            }

                            break;

                        default:
                            // any other parent is dropped and the item frame stays current
                            break;
                    }
                }

                break;

	        // Sets noResponse on the current frame's object for frames with tags 16, 28, 31 and
	        // 40; other frames are left unchanged, and the tag is ignored when there is no current
	        // frame.
	        case 26:
                if (currentFrame != null) {
                    Object node = currentFrame.value;

                    switch (currentFrame.tag) {
                        case 2:
                            ((ParseContext) node).getClass();
                            break;
                        case 16:
                            ((SyncSource) node).noResponse = true;
                            break;
                        case 28:
                            ((SyncState) node).noResponse = true;
                            break;
                        case 31:
                            ((ParsedRecord) node).noResponse = true;
                            break;
                        case 40:
                            ((ScheduleRange) node).noResponse = true;
                            break;
                        case 42:
                            ((SearchBlock) node).getClass();
                            break;
                        default:
                            break;
                    }
                }

                break;

	        // Builds the record's items array from pending. For items that carry device-info data,
	        // it also parses that data into a new DeviceInfo stored in the item's anchor.
	        case 31:
                {
                    int l = currentFrame.pending.size();
                    ParsedRecord record = (ParsedRecord) currentFrame.value;
                    record.items = new SyncItem[l];

                    // items[0] is assigned on the first pass, so from i = 0 on, the first item's
                    // meta type alone can qualify every item with data, even when the record meta
                    // has a different type.
                    for (int i = 0; i < l; i++) {
                        record.items[i] = (SyncItem) currentFrame.pending.get(i);

                        // items holding device info are parsed with the second code table
                        if (((record.meta != null && record.meta.type != null
                                && record.meta.type.equals("application/vnd.syncml-devinf+wbxml"))
                                || (record.items != null && record.items.length > 0
                                && record.items[0] != null
                                && record.items[0].meta != null
                                && record.items[0].meta.type != null
                                && record.items[0].meta.type.equals("application/vnd.syncml-devinf+wbxml")))
                                && record.items[i].data != null) {
                            // Each matching item gets its own DeviceInfo; a parse failure is
                            // logged and the loop goes on with the next item, with the anchor
                            // still set.
                            record.items[i].anchor = new DeviceInfo();

                            WbxmlParser wp =
                                    new WbxmlParser(logger, new SyncXmlHandler(logger, record.items[i].anchor),
                                    	CodeTables.secondaryPair);

                            try {
                                wp.parse(record.items[i].data.length,
                                	record.items[i].data);
                            } catch (IOException e) {
                            	logger.e("NabCoreServices", "SYNC - processData: exception", e);
                            }
                        }
                    }

                    currentFrame.pending.clear();
                    // Delivered only after all items are processed, so handleSync sees the
                    // DeviceInfo anchors already filled.
                    engineClient.handleSync((ParsedRecord) currentFrame.value);
                    currentFrame = null;
                }

                break;

	        // A tag 37 frame holds a TextPair. Ending it pops the enclosing frame and stores the
	        // pair as that object's target, choosing the field by the enclosing tag (targetParent
	        // for an item). With any other enclosing tag the popped frame is not restored and the
	        // TextPair frame stays current.
	        case 37:
                {
                    ParseFrame parent = frameStack.pop();
                    Object node = parent.value;

                    switch (parent.tag) {
                        case 17:
                            ((SyncItem) node).targetParent = (TextPair) currentFrame.value;
                            currentFrame = parent;
                            break;
                        case 40:
                            ((ScheduleRange) node).target = (TextPair) currentFrame.value;
                            currentFrame = parent;
                            break;
                        case 42:
                            ((SearchBlock) node).target = (TextPair) currentFrame.value;
                            currentFrame = parent;
                            break;
                        case 21:
                            ((SyncMap) node).target = (TextPair) currentFrame.value;
                            currentFrame = parent;
                            break;
                        case 22:
                            ((MapEntry) node).target = (TextPair) currentFrame.value;
                            currentFrame = parent;
                            break;
                        default:
                            break;
                    }
                }

                break;

	        // Same routing as tag 37, but the pair goes to the source field, or sourceParent for
	        // an item.
	        case 45:
                {
                    ParseFrame parent = frameStack.pop();
                    Object node = parent.value;

                    switch (parent.tag) {
                        case 17:
                            ((SyncItem) node).sourceParent = (TextPair) currentFrame.value;
                            currentFrame = parent;
                            break;
                        case 40:
                            ((ScheduleRange) node).source = (TextPair) currentFrame.value;
                            currentFrame = parent;
                            break;
                        case 42:
                            ((SearchBlock) node).source = (TextPair) currentFrame.value;
                            currentFrame = parent;
                            break;
                        case 21:
                            ((SyncMap) node).source = (TextPair) currentFrame.value;
                            currentFrame = parent;
                            break;
                        case 22:
                            ((MapEntry) node).source = (TextPair) currentFrame.value;
                            currentFrame = parent;
                            break;
                        default:
                            break;
                    }
                }

                break;

	        // Hands the SyncState to handleDevInfoPut, including the anchor and header filled in
	        // when its item ended.
	        case 28:
                engineClient.handleDevInfoPut((SyncState) currentFrame.value);
                currentFrame = null;

                break;

	        // The MetaInfo credential is attached only to an enclosing tag 42 frame; under any
	        // other parent, the credential frame stays current.
	        case 11:
                {
                    ParseFrame parent = frameStack.pop();

                    if (parent.tag == 42) {
                        ((SearchBlock) parent.value).credential = (MetaInfo) currentFrame.value;
                        currentFrame = parent;
                    }
                }

                break;

	        // A tag 70 frame is simply popped. A tag 109 frame hands the ResultParser's results to
	        // the enclosing SyncItem. For example, three parsed results become a three-element
	        // DataCommand array and both result lists are emptied; with none, fields is set to
	        // null.
	        case 12:
                if (currentFrame.tag == 70) {
                    currentFrame = frameStack.pop();
                } else if (currentFrame.tag == 109) {
                    ParseFrame parent = frameStack.pop();

                    // The check passes when the parent's value class is SyncItem or a superclass
                    // of it; in either outcome the parent becomes current again.
                    if (parent.value.getClass().isAssignableFrom(SyncItem.class)) {
                        SyncItem si = (SyncItem) parent.value;
                        ResultParser resultParser = (ResultParser) currentFrame.value;
                        ArrayList<Object> parsed = resultParser.results;
                        DataCommand[] fields = null;

                        if (parsed.size() != 0) {
                            fields = new DataCommand[parsed.size()];
                            parsed.toArray(fields);
                            parsed.clear();
                            resultParser.pendingResults.clear();
                        }

                        si.fields = fields;
                    }

                    currentFrame = parent;
                }

                break;

	        // Copies the collected MapEntry values into the map's items in order and empties
	        // pending; the map frame itself stays current.
	        case 21:
                {
                    int size = currentFrame.pending.size();
                    SyncMap sm = (SyncMap) currentFrame.value;
                    sm.items = new MapEntry[size];
                    for (int i = 0; i < size; i++) {
                        sm.items[i] = (MapEntry) currentFrame.pending.get(i);
                    }

                    currentFrame.pending.clear();
                    engineClient.getClass();
                }

                break;

	        // A MapEntry is appended to the enclosing frame's pending list whatever that frame's
	        // tag is.
	        case 22:
                {
                    ParseFrame parent = frameStack.pop();
                    parent.pending.add(currentFrame.value);
                    currentFrame = parent;
                }

                break;

	        // Distributes the parsed meta strings onto the enclosing object according to its tag,
	        // and every branch makes the enclosing frame current again. Numeric strings go through
	        // Integer.parseInt, so a non-numeric value throws NumberFormatException out of this
	        // handler.
	        case 23:
                {
                    ParseFrame parent = frameStack.pop();
                    Object node = parent.value;

                    switch (parent.tag) {
                        case 1: case 29:
                            {
                                BaseCommand command = (IncomingCommand) node;
                                MetaInfo2 mi = (MetaInfo2) currentFrame.value;
                                command.type = mi.type;
                                command.format = mi.format;
                                command.sharedMem = mi.sharedMem;

                                // Only present values are parsed, so an absent maxObjSize or size
                                // leaves the command's field untouched.
                                if (mi.maxObjSize != null) {
                                    command.maxObjSize = Integer.parseInt(mi.maxObjSize);
                                }

                                String size = ((MetaInfo2) currentFrame.value).size;
                                if (size != null) {
                                    command.size = Integer.parseInt(size);
                                }

                                currentFrame = parent;
                            }

                            break;

                        // These commands take only type and format from their meta.
                        case 13: case 121:
                            {
                                BaseCommand command = (IncomingCommand) node;
                                MetaInfo2 mi = (MetaInfo2) currentFrame.value;
                                command.type = mi.type;
                                command.format = mi.format;
                                currentFrame = parent;
                            }

                            break;

                        // For a credential, only type and version are copied.
                        case 11:
                            {
                                MetaInfo credential = (MetaInfo) node;
                                MetaInfo2 mi = (MetaInfo2) currentFrame.value;
                                credential.type = mi.type;
                                credential.version = mi.version;
                                currentFrame = parent;
                            }

                            break;

                        case 31:
                            ((ParsedRecord) node).meta = (MetaInfo2) currentFrame.value;
                            currentFrame = parent;
                            break;

                        // For tag 42, the freeMem value becomes maxMsgSize.
                        case 42:
                            {
                                String freeMem = ((MetaInfo2) currentFrame.value).freeMem;
                                if (freeMem != null) {
                                    ((SearchBlock) node).maxMsgSize = Integer.parseInt(freeMem);
                                }

                                currentFrame = parent;
                            }

                            break;

                        // For tags 16 and 28 only the meta type is kept, stored as sourceUri and
                        // lastTag respectively.
                        case 16:
                            ((SyncSource) node).sourceUri = ((MetaInfo2) currentFrame.value).type;
                            currentFrame = parent;
                            break;

                        case 17:
                            ((SyncItem) node).meta = (MetaInfo2) currentFrame.value;
                            currentFrame = parent;
                            break;

                        case 28:
                            ((SyncState) node).lastTag = ((MetaInfo2) currentFrame.value).type;
                            currentFrame = parent;
                            break;

                        case 39:
                            ((CommandRecord) node).meta = (MetaInfo2) currentFrame.value;
                            currentFrame = parent;
                            break;

                        case 40:
                            {
                                String maxMsgSize = ((MetaInfo2) currentFrame.value).maxMsgSize;
                                if (maxMsgSize != null) {
                                    ((ScheduleRange) node).maxMsgSize = Integer.parseInt(maxMsgSize);
                                }

                                String maxObjSize = ((MetaInfo2) currentFrame.value).maxObjSize;
                                if (maxObjSize != null) {
                                    ((ScheduleRange) node).maxObjSize = Integer.parseInt(maxObjSize);
                                }

                                currentFrame = parent;
                            }

                            break;

                        default:
                            currentFrame = parent;
                            break;
                    }
                }

                break;

	        // Gathers the items into the CommandRecord in arrival order and hands it to
	        // handleStatus.
	        case 39:
                {
                    CommandRecord cr = (CommandRecord) currentFrame.value;
                    cr.items = new SyncItem[currentFrame.pending.size()];
                    currentFrame.pending.toArray(cr.items);
                    currentFrame.pending.clear();
                    engineClient.handleStatus((CommandRecord) currentFrame.value);
                    currentFrame = null;
                }

                break;

	        // handleMap is skipped when a command start inside this block already delivered the
	        // ScheduleRange and set inOpaque; clearCurrentEngine runs in both cases.
	        case 40:
                if (!inOpaque) {
                    engineClient.handleMap((ScheduleRange) currentFrame.value);
                }

                engineClient.clearCurrentEngine();
                currentFrame = null;

                break;

	        // Reports whether a tag 15 start was seen since the last tag 42 start.
	        case 41:
                engineClient.setSuspended(moreData);
                break;

	        // Hands the finished SearchBlock to startMessage and drops the frame.
	        case 42:
                engineClient.startMessage((SearchBlock) currentFrame.value);
                currentFrame = null;
                break;

	        // Tag 119 and 120 pairs go to the item's target and source fields, and only when the
	        // enclosing frame is an item (tag 17).
	        case 119:
                {
                    ParseFrame parent = frameStack.pop();

                    if (parent.tag == 17) {
                        ((SyncItem) parent.value).target = (TextPair) currentFrame.value;
                        currentFrame = parent;
                    }
                }

                break;

	        case 120:
                {
                    ParseFrame parent = frameStack.pop();

                    if (parent.tag == 17) {
                        ((SyncItem) parent.value).source = (TextPair) currentFrame.value;
                        currentFrame = parent;
                    }
                }

                break;

            // Tags with no case of their own are forwarded to a current tag 70 SyncXmlHandler or
            // tag 109 ResultParser so those handlers see their own end tags; otherwise they are
            // ignored.
            default:
                if (currentFrame != null) {
                    if (currentFrame.tag == 70) {
                        ((SyncXmlHandler) currentFrame.value).endElement(tag);
                    } else if (currentFrame.tag == 109) {
                        ((ResultParser) currentFrame.value).onEndTag(tag);
                    }
                }

                break;
        }

        // Clearing lastTag means text after an end tag matches no field in appendText, except in
        // tag 70 and 109 frames, which take text regardless of lastTag.
        lastTag = 0;

        if (tag == 12) {
            inData = false;
        } else if (tag == 17) {
            inItem = false;
        }
    }

    /**
     * Opens the element named by page and code. Command and block tags replace currentFrame
     * outright, nested element tags push it onto frameStack first, and some tags only set a flag.
     * lastTag is then set so the text that follows is routed to the right field.
     */
    @Override
    public final void onStartTag(int code, int page) {
        CodeTables.TableLookup table = null;
        int tag = CodeTables.TableLookup.findValue(page, code);
        if (tag == 0) {
            return;
        }

    	switch (tag) {
	        // Starting a command while a ScheduleRange frame is current hands that ScheduleRange
	        // to handleMap now and sets inOpaque, so the tag 40 end tag does not hand it over
	        // again. The new command frame replaces the ScheduleRange frame without pushing it.
	        case 1:
                if (currentFrame != null
                	&& currentFrame.value.getClass().isAssignableFrom(ScheduleRange.class)) {
                    engineClient.handleMap((ScheduleRange) currentFrame.value);
                    inOpaque = true;
                }

                currentFrame = new ParseFrame(new IncomingCommand(8), tag);
                break;

	        // Same early handoff as tag 1; only the number passed to IncomingCommand differs, and
	        // the same holds for tags 29 and 121.
	        case 13:
                if (currentFrame != null
                	&& currentFrame.value.getClass().isAssignableFrom(ScheduleRange.class)) {
                    engineClient.handleMap((ScheduleRange) currentFrame.value);
                    inOpaque = true;
                }

                currentFrame = new ParseFrame(new IncomingCommand(3), tag);
                break;

	        case 29:
                if (currentFrame != null
                	&& currentFrame.value.getClass().isAssignableFrom(ScheduleRange.class)) {
                    engineClient.handleMap((ScheduleRange) currentFrame.value);
                    inOpaque = true;
                }

                currentFrame = new ParseFrame(new IncomingCommand(4), tag);
                break;

	        case 121:
                if (currentFrame != null
                	&& currentFrame.value.getClass().isAssignableFrom(ScheduleRange.class)) {
                    engineClient.handleMap((ScheduleRange) currentFrame.value);
                    inOpaque = true;
                }

                currentFrame = new ParseFrame(new IncomingCommand(14), tag);
                break;

	        case 2:
                currentFrame = new ParseFrame(new ParseContext(logger), tag);
                break;

	        // The current frame is pushed so the tag 11 end tag can pop it as the parent.
	        case 11:
                frameStack.push(currentFrame);
                currentFrame = new ParseFrame(new MetaInfo(), tag);
                break;

	        // Tag 12 opens no frame; inData is set after the switch.
	        case 12:
                break;

	        // Records that tag 15 appeared; the flag is reported through setSuspended when tag 41
	        // ends.
	        case 15:
                moreData = true;
                break;

	        case 16:
                currentFrame = new ParseFrame(new SyncSource(), tag);
                break;

	        // An item pushes its enclosing command frame; the tag 17 end tag pops it and appends
	        // the item to it.
	        case 17:
                frameStack.push(currentFrame);
                currentFrame = new ParseFrame(new SyncItem(), tag);
                break;

	        case 21:
                currentFrame = new ParseFrame(new SyncMap(), tag);
                break;

	        case 22:
                frameStack.push(currentFrame);
                currentFrame = new ParseFrame(new MapEntry(), tag);
                break;

	        case 23:
                frameStack.push(currentFrame);
                currentFrame = new ParseFrame(new MetaInfo2(), tag);
                break;

	        case 28:
                currentFrame = new ParseFrame(new SyncState(), tag);
                break;

	        case 31:
                currentFrame = new ParseFrame(new ParsedRecord(), tag);
                break;

	        // Marks the enclosing command as archived when the frame on top of the stack holds an
	        // IncomingCommand-compatible value; the current frame itself is not checked.
	        case 36:
                if (frameStack != null && frameStack.size() > 0) {
                    ParseFrame top = frameStack.peek();

                    if (top.value.getClass().isAssignableFrom(IncomingCommand.class)) {
                        ((IncomingCommand) top.value).archive = true;
                    }
                }

                break;

	        // All four TextPair tags push the enclosing frame; the end tag decides which field
	        // receives the pair.
	        case 37: case 45: case 119: case 120:
                frameStack.push(currentFrame);
                currentFrame = new ParseFrame(new TextPair(), tag);
                break;

	        case 39:
                currentFrame = new ParseFrame(new CommandRecord(), tag);
                break;

	        // A new ScheduleRange clears inOpaque, so its own end tag hands it to handleMap unless
	        // a command start does so first.
	        case 40:
                currentFrame = new ParseFrame(new ScheduleRange(), tag);
                inOpaque = false;
                break;

	        // Resetting moreData here limits tag 15 to the current block.
	        case 42:
                currentFrame = new ParseFrame(new SearchBlock(), tag);
                moreData = false;
                break;

	        // Flags more data only when the current frame holds a SyncItem-compatible value.
	        case 101:
                if (currentFrame != null
                	&& currentFrame.value.getClass().isAssignableFrom(SyncItem.class)) {
                    ((SyncItem) currentFrame.value).hasMore = true;
                }

                break;

	        // Expects the current frame to be a meta (tag 23) frame; any other value fails the
	        // cast with ClassCastException.
	        case 108:
                ((MetaInfo2) currentFrame.value).sharedMem = true;
                break;

	        // The first tag 109 inside an ordinary frame pushes that frame and opens a
	        // ResultParser frame, while nested tag 109s reuse the open ResultParser; both paths
	        // forward the start tag to it. With no current frame or a tag 70 frame, control falls
	        // through to default.
	        case 109:
                if (currentFrame != null && currentFrame.tag != 70) {
                    if (currentFrame.tag != 109) {
                        frameStack.push(currentFrame);
                        currentFrame = new ParseFrame(new ResultParser(logger), tag);
                    }

                    ((ResultParser) currentFrame.value).onStartTag(tag);
                    break;
                }

                // no frame or an xml data frame: handled like any other tag
            default:
                if (currentFrame != null) {
                    if (currentFrame.tag == 70) {
                        ((SyncXmlHandler) currentFrame.value).startElement(tag);
                    } else if (currentFrame.tag == 109) {
                        ((ResultParser) currentFrame.value).onStartTag(tag);
                    }
                }

                break;
        }

        // Set for every known tag, including tags only forwarded to nested handlers, so the next
        // text is keyed to the most recent start tag.
        lastTag = tag;

        if (tag == 12) {
            inData = true;
        } else if (tag == 17) {
            inItem = true;
        }
    }

    /**
     * Null or empty text is dropped before routing; anything else goes to appendText unchanged.
     */
    @Override
    public final void onText(String text) {
        if ((null == text) || (0 >= text.length())) {
            return;
        }

        appendText(text);
    }

    /**
     * Bytes are kept as bytes only inside an item's data element. Everywhere else they become a
     * String in the platform default charset and are routed like text.
     */
    @Override
    public final void onData(byte[] data) {
        if ((null == data) || (0 >= data.length)) {
            return;
        }

        if (inItem && inData) {
            // With the item frame current, only data whose last start tag was 12 is stored, and
            // the array is kept as given.
            if (currentFrame.tag == 17) {
                if (lastTag == 12) {
                    ((SyncItem) currentFrame.value).data = data;
                }
            } else if (currentFrame.tag == 70) {
                ((SyncXmlHandler) currentFrame.value).appendText(new String(data));
            } else if (currentFrame.tag == 109) {
                ((ResultParser) currentFrame.value).onText(new String(data));
            }
        } else {
            appendText(new String(data));
        }
    }

    /**
     * Stores text into the field picked by the current frame's tag and lastTag. Text with no
     * current frame, or with no matching pair, is dropped. Numeric fields use Integer.parseInt, so
     * non-numeric text throws NumberFormatException to the caller.
     */
    protected final void appendText(String text) {
        if (currentFrame == null) {
            return;
        }

        switch (currentFrame.tag) {
	        case 1: case 13: case 29: case 121:

	            // A command frame keeps only the tag 8 value, as cmdId.
	            if (lastTag == 8) {
	                ((IncomingCommand) currentFrame.value).cmdId = Integer.parseInt(text);
	            }

	            break;

	        case 2:

	            switch (lastTag) {
	        	    case 8:
	                    ((ParseContext) currentFrame.value).index = Integer.parseInt(text);
	                    break;
	                case 12:
	                    ((ParseContext) currentFrame.value).count = Integer.parseInt(text);
	                    break;
	                default:
	                    break;
	            }

	            break;

	        case 11:

	            if (lastTag == 12) {
	                ((MetaInfo) currentFrame.value).format = text;
	            }

	            break;

	        case 16:

	            if (lastTag == 8) {
	                ((SyncSource) currentFrame.value).cmdId = Integer.parseInt(text);
	            }

	            break;

	        // Text inside an item's data element is stored as bytes in the platform default
	        // charset, in the same field that onData fills.
	        case 17:
	            {
	                byte[] data = text.getBytes();

	                if (lastTag == 12) {
	                    ((SyncItem) currentFrame.value).data = data;
	                }
	            }

	            break;

	        case 21:

	            if (lastTag == 8) {
	                ((SyncMap) currentFrame.value).cmdId = Integer.parseInt(text);
	            }

	            break;

	        // Meta values are stored as raw strings and converted to numbers only when the tag 23
	        // end tag attaches them.
	        case 23:

	            switch (lastTag) {
		            case 50:
		                ((MetaInfo2) currentFrame.value).size = text;
	                	break;
	        	    case 51:
		                ((MetaInfo2) currentFrame.value).version = text;
	                	break;
	            	case 54:
		                ((MetaInfo2) currentFrame.value).mark = text;
	                	break;
	            	case 56:
			            ((MetaInfo2) currentFrame.value).freeMem = text;
	                	break;
		            case 102:
		                ((MetaInfo2) currentFrame.value).maxMsgSize = text;
	                	break;
		            case 59:
		                ((MetaInfo2) currentFrame.value).last = text;
	                	break;
		            case 60:
		                ((MetaInfo2) currentFrame.value).next = text;
	                	break;
		            case 62:
		                ((MetaInfo2) currentFrame.value).maxObjSize = text;
	                	break;
	        	    case 63:
		                ((MetaInfo2) currentFrame.value).type = text;
	                	break;
		            case 64:
		                ((MetaInfo2) currentFrame.value).format = text;
	                	break;
		            default:
	                	break;
	            }

	            break;

	        case 28:

	            if (lastTag == 8) {
	                ((SyncState) currentFrame.value).depth = Integer.parseInt(text);
	            }

	            break;

	        case 31:

	            switch (lastTag) {
		            case 8:
		                ((ParsedRecord) currentFrame.value).cmdId = Integer.parseInt(text);
		                break;
		            case 9:
		                ((ParsedRecord) currentFrame.value).cmdRef = Integer.parseInt(text);
		                break;
		            case 25:
		                ((ParsedRecord) currentFrame.value).msgRef = Integer.parseInt(text);
		                break;
		            case 46:
		                ((ParsedRecord) currentFrame.value).sourceRef = text;
		                break;
		            default:
		                break;
	            }

	            break;

	        // Tag 19 text fills second and tag 20 text fills first.
	        case 37: case 45: case 119: case 120:

	            if (lastTag == 19) {
	                ((TextPair) currentFrame.value).second = text;
	            } else if (lastTag == 20) {
	                ((TextPair) currentFrame.value).first = text;
	            }

	            break;

	        case 39:

	            switch (lastTag) {
			        // Tag 7 text names a command and is mapped to a command number by exact,
			        // case-sensitive comparison; for example "Put" gives 6 and an unlisted name
			        // such as "Status" gives 0.
			        case 7:
			            CommandRecord child = (CommandRecord) currentFrame.value;
			            int commandType;

	            	    if (text.compareTo("SyncHdr") == 0) {
		                	commandType = 10;
		            	} else if (text.compareTo("Alert") == 0) {
		                	commandType = 1;
		            	} else if (text.compareTo("Put") == 0) {
		                	commandType = 6;
		            	} else if (text.compareTo("Results") == 0) {
	                		commandType = 9;
	            		} else if (text.compareTo("Get") == 0) {
	                		commandType = 7;
	            		} else if (text.compareTo("Add") == 0) {
	                		commandType = 8;
	            		} else if (text.compareTo("Replace") == 0) {
	                		commandType = 4;
	            		} else if (text.compareTo("Delete") == 0) {
	                		commandType = 3;
	            		} else if (text.compareTo("Move") == 0) {
	                		commandType = 14;
	            		} else if (text.compareTo("Sync") == 0) {
	                		commandType = 2;
	            		} else if (text.compareTo("Search") == 0) {
	                		commandType = 15;
	            		} else if (text.compareTo("Map") == 0) {
	                		commandType = 5;
	            		} else {
	                		commandType = 0;
	            		}

		            	child.command = commandType;
		            	break;
		            case 8:
		                ((CommandRecord) currentFrame.value).cmdId = Integer.parseInt(text);
		                break;
		            case 9:
		                ((CommandRecord) currentFrame.value).cmdRef = Integer.parseInt(text);
		                break;
		            case 12:
		                ((CommandRecord) currentFrame.value).statusCode = Integer.parseInt(text);
		                break;
		            case 25:
		                ((CommandRecord) currentFrame.value).msgRef = Integer.parseInt(text);
		                break;
		            case 38:
		                ((CommandRecord) currentFrame.value).sourceRef = text;
		                break;
		            case 46:
		                ((CommandRecord) currentFrame.value).targetRef = text;
		                break;
		            default :
			            break;
	            }

	            break;

	        // Here tag 100 text becomes an int sessionId, while a tag 42 frame keeps its tag 35
	        // sessionId as text.
	        case 40:

	            if (lastTag == 8) {
	                ((ScheduleRange) currentFrame.value).cmdId = Integer.parseInt(text);
	            } else if (lastTag == 100) {
	                ((ScheduleRange) currentFrame.value).sessionId = Integer.parseInt(text);
	            }

	            break;

	        case 42:

	            switch (lastTag) {
		            case 24:
		                ((SearchBlock) currentFrame.value).msgId = Integer.parseInt(text);
	                	break;
		            case 30:
		                ((SearchBlock) currentFrame.value).respUri = text;
	                	break;
		            case 35:
		                ((SearchBlock) currentFrame.value).sessionId = text;
	                	break;
		            case 47:
		                ((SearchBlock) currentFrame.value).verDtd = text;
	                	break;
		            case 48:
		                ((SearchBlock) currentFrame.value).verProto = text;
	                	break;
	                default :
	                	break;
	            }

	            break;

	        // Frames 70 and 109 forward all text to their nested handler, whatever lastTag is.
	        case 70:
	            ((SyncXmlHandler) currentFrame.value).appendText(text);
	            break;

	        case 109:
	            ((ResultParser) currentFrame.value).onText(text);
	            break;

	        default:
	            break;
        }
    }

    /**
     * Stores the buffer and length for a later flushData call; the array is kept as given, so
     * changes made to it before flushData are seen by the parse.
     */
    public final void setPendingData(int length, byte[] data) {
        pendingData = data;
        pendingLength = length;
    }

}
