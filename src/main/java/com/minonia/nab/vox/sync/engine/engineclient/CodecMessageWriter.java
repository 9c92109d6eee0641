package com.minonia.nab.vox.sync.engine.engineclient;

import com.minonia.nab.vox.sync.engine.parser.IncomingCommand;
import com.minonia.nab.vox.sync.engine.parser.ItemSyncCommand;
import com.minonia.nab.vox.sync.engine.parser.MapEntry;
import com.minonia.nab.vox.sync.engine.parser.MapMessage;
import com.minonia.nab.vox.sync.engine.parser.MetaInfo2;
import com.minonia.nab.vox.sync.engine.parser.ScheduleRange;
import com.minonia.nab.vox.sync.engine.parser.SyncCommand;
import com.minonia.nab.vox.sync.engine.parser.SyncHeader;
import com.minonia.nab.vox.sync.engine.parser.SyncItemEntry;
import com.minonia.nab.vox.sync.engine.parser.SyncMap;
import com.minonia.nab.vox.sync.engine.parser.SyncMessageCodec;
import com.minonia.nab.vox.sync.engine.parser.SyncMessageWriter;
import com.minonia.nab.vox.sync.engine.parser.SyncParserException;
import com.minonia.nab.vox.sync.engine.parser.SyncRequest;
import com.minonia.nab.vox.sync.engine.parser.SyncStringField;
import com.minonia.nab.vox.sync.engine.parser.TextPair;

/**
 * Writes a database's sync commands, as BSyncEngine builds them, into the message the session's
 * SyncMessageCodec is building. The engine's Sync header becomes the codec's Sync element
 * (writeScheduleRange, closed again by endSync); Replace goes to writePut, Delete to
 * writeAddCommand and Move (command type 14, the retry) to writeCopy, the codec methods that
 * write those elements.
 *
 * The codec names the places of an item by the element they are written as: its targetParent is
 * written as Source, sourceParent as Target, target as SourceParent and source as TargetParent;
 * an engine item's fields are handed over accordingly.
 */
final class CodecMessageWriter implements SyncMessageWriter {

    private final SyncMessageCodec codec;

    CodecMessageWriter(SyncMessageCodec codec) {
        this.codec = codec;
    }

    @Override
    public int getFreeSpace() {
        return codec.remainingCapacity();
    }

    /**
     * The Sync element: the database's target and source, and the number of changes (left out
     * when negative). The element stays open until endSync.
     */
    @Override
    public void writeHeader(SyncHeader header) {
        ScheduleRange range = new ScheduleRange();
        range.cmdId = header.commandId;
        // the codec writes range.source as Target and range.target as Source
        range.source = toPair(header.target);
        range.target = header.noSource ? null : toPair(header.source);
        range.sessionId = header.numberOfChanges;
        codec.writeScheduleRange(range);
    }

    @Override
    public void writeReplace(SyncRequest command) throws SyncParserException {
        codec.writePut(toCommand(command, command.commandType, command.format, command.totalSize));
    }

    @Override
    public void writeDelete(SyncRequest command) throws SyncParserException {
        codec.writeAddCommand(toCommand(command, command.commandType, command.format, command.totalSize));
    }

    @Override
    public void writeRetryCommand(SyncRequest command) throws SyncParserException {
        codec.writeCopy(toCommand(command, command.commandType, command.format, command.totalSize));
    }

    /**
     * A queued change goes out as the command its type names: 3 Delete, 14 Move, any other as
     * Replace.
     */
    @Override
    public void writeItemCommand(ItemSyncCommand command) throws SyncParserException {
        IncomingCommand out = toCommand(command, command.commandType, null, command.totalSize);
        switch (command.commandType) {
            case 3:
                codec.writeAddCommand(out);
                break;
            case 14:
                codec.writeCopy(out);
                break;
            default:
                codec.writePut(out);
                break;
        }
    }

    @Override
    public void writeMap(MapMessage mapMessage) {
        SyncMap map = new SyncMap();
        map.cmdId = mapMessage.commandId;
        map.source = toPair(mapMessage.source);
        map.target = toPair(mapMessage.target);
        if (mapMessage.items != null) {
            map.items = new MapEntry[mapMessage.items.length];
            for (int i = 0; i < mapMessage.items.length; i++) {
                map.items[i] = new MapEntry();
                map.items[i].source = toPair(mapMessage.items[i].source);
                map.items[i].target = toPair(mapMessage.items[i].target);
            }
        }
        codec.writeMap(map);
    }

    /** Closes the Sync element writeHeader opened. */
    @Override
    public void endSync() {
        codec.endElement();
    }

    /**
     * The command in the codec's form: the command id (which the codec writes from count), the
     * format, the size of the whole content (written for a chunked item) and the items, each with
     * the meta type of the command.
     */
    private static IncomingCommand toCommand(SyncCommand command, int commandType, String format, long totalSize) {
        IncomingCommand out = new IncomingCommand(commandType);
        out.cmdId = command.commandId;
        out.count = command.commandId;
        out.format = format;
        out.size = totalSize;
        out.type = command.metaType;
        if (command.items != null) {
            out.items = new com.minonia.nab.vox.sync.engine.parser.SyncItem[command.items.length];
            for (int i = 0; i < command.items.length; i++) {
                SyncItemEntry entry = command.items[i];
                if (entry == null) {
                    continue;
                }
                com.minonia.nab.vox.sync.engine.parser.SyncItem item = new com.minonia.nab.vox.sync.engine.parser.SyncItem();
                item.targetParent = toPair(entry.source);
                item.sourceParent = toPair(entry.target);
                item.target = toPair(entry.sourceParent);
                item.source = toPair(entry.targetParent);
                item.data = entry.data;
                item.hasMore = entry.moreData;
                if (command.metaType != null) {
                    item.meta = new MetaInfo2();
                    item.meta.type = command.metaType;
                }
                out.items[i] = item;
            }
        }
        return out;
    }

    private static TextPair toPair(SyncStringField field) {
        if (field == null || field.value == null) {
            return null;
        }
        TextPair pair = new TextPair();
        pair.first = field.value;
        return pair;
    }
}
