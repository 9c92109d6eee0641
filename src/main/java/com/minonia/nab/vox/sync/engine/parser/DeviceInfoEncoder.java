/*
 * Writes a DeviceInfo as one complete document through the writer field, which must be set before
 * encodeDeviceInfo is called; SyncMessageCodec sets it to a fresh 500-byte writer and takes the
 * bytes afterwards. The header and a root element come first, then the device strings, empty tags
 * for supported features, and one element per data store with its locations, content type
 * capabilities, size list and server info. writeItemLocation writes every location element, and
 * SyncEncoder.encodeAll writes each capability's properties.
 */
package com.minonia.nab.vox.sync.engine.parser;

import com.minonia.android.util.Logger2;

public final class DeviceInfoEncoder {

    protected WbxmlWriter writer;
    protected Logger2 logger;

    /**
     * A null location writes nothing, so callers can pass optional locations without checking;
     * otherwise the URI and name go inside one closed element.
     */
    private void writeItemLocation(int tag, ItemLocation loc) {
        if (loc != null) {
            writer.writeStartTag(tag);
            writer.writeStringTag('B', loc.locUri);
            writer.writeStringTag('`', loc.locName);
            writer.writeEnd();
        }
    }

    public final void encodeDeviceInfo(DeviceInfo info) {
        // The root opened here stays open until the writeEnd after the store loop, so everything
        // written in between nests inside it.
        writer.writeHeader(2, 4611, false);
        writer.writeStartTag('F');
        writer.writeStringTag('a', "1.2");
        writer.writeStringTag('M', info.manufacturer);
        writer.writeStringTag('Q', info.model);
        writer.writeStringTag('R', info.firmwareVersion);
        writer.writeStringTag('K', info.deviceId);
        writer.writeStringTag('Z', info.deviceType);
        writer.writeStringTag('L', info.oem);
        writer.writeStringTag('E', info.language);
        writer.writeStringTag('G', info.utcOffset);
        // A supported feature becomes an empty tag; an unsupported one writes nothing at all.
        if (info.supportsNumberOfChanges) {
            writer.writeTag(0x67);
        }
        if (info.supportsLargeObjects) {
            writer.writeTag(0x69);
        }
        if (info.supportsFieldLevelReplace) {
            writer.writeTag(0x68);
        }
        if (info.dataStores != null) {
            for (int i = 0; i < info.dataStores.length; i++) {
                SyncMessage msg = info.dataStores[i];
                writer.writeStartTag('C');
                writer.writeStringTag('Y', msg.msgId);
                // The session id is left out when null or empty, and the status when zero or
                // negative, so a status of 0 writes no tag.
                if (msg.sessionId != null && msg.sessionId.length() > 0) {
                    writer.writeStringTag('H', msg.sessionId);
                }
                if (msg.status > 0) {
                    writer.writeStringTag('N', Integer.toString(msg.status));
                }
                // The single location goes before the array entries, with a different tag for
                // each, for targets and then sources.
                writeItemLocation(0x56, msg.target);
                if (msg.targets != null) {
                    for (int targetIndex = 0; targetIndex < msg.targets.length; targetIndex++) {
                        writeItemLocation(0x55, msg.targets[targetIndex]);
                    }
                }
                writeItemLocation(0x5e, msg.source);
                if (msg.sources != null) {
                    for (int sourceIndex = 0; sourceIndex < msg.sources.length; sourceIndex++) {
                        writeItemLocation(0x5d, msg.sources[sourceIndex]);
                    }
                }
                // Each PropertyGroup becomes its own element, closed before the next starts; its
                // flags are empty tags and its properties are written only when the array is
                // non-null.
                if (msg.commands != null) {
                    int commandIndex = 0;
                    while (commandIndex < msg.commands.length) {
                        PropertyGroup grp = msg.commands[commandIndex];
                        writer.writeStartTag('A');
                        writer.writeStringTag('B', grp.contentType);
                        writer.writeStringTag('`', grp.contentVersion);
                        if (grp.fieldLevel) {
                            writer.writeTag(0x75);
                        }
                        if (grp.noTruncate) {
                            writer.writeTag(0x108);
                        }
                        if (grp.largeObjects) {
                            writer.writeTag(0xf1);
                        }
                        if (grp.properties != null) {
                            SyncEncoder.encodeAll(writer, grp.properties);
                        }
                        writer.writeEnd();
                        commandIndex++;
                    }
                }
                if (msg.noResp) {
                    writer.writeTag(0x76);
                }
                // The size list is wrapped only when it has entries, each as decimal text, so
                // {4096, 8192} gives two child strings.
                if (msg.maxSize != null && msg.maxSize.length > 0) {
                    writer.writeStartTag('[');
                    for (int sizeIndex = 0; sizeIndex < msg.maxSize.length; sizeIndex++) {
                        writer.writeStringTag('\\', Integer.toString(msg.maxSize[sizeIndex]));
                    }
                    writer.writeEnd();
                }
                if (msg.respUri != null) {
                    writeItemLocation(0x72, msg.respUri);
                }
                if (msg.serverInfo != null) {
                    writer.writeStartTag('s');
                    ServerInfo svrInfo = msg.serverInfo;
                    writer.writeStringTag('B', svrInfo.manufacturer);
                    writer.writeStringTag('`', svrInfo.model);
                    if (svrInfo.extensions != null) {
                        for (int extensionIndex = 0; extensionIndex < svrInfo.extensions.length; extensionIndex++) {
                            writer.writeStringTag('t', svrInfo.extensions[extensionIndex]);
                        }
                    }
                    if (svrInfo.contentTypes != null) {
                        for (int contentTypeIndex = 0; contentTypeIndex < svrInfo.contentTypes.length; contentTypeIndex++) {
                            writer.writeStringTag('T', svrInfo.contentTypes[contentTypeIndex]);
                        }
                    }
                    writer.writeEnd();
                }
                // Closes this store's element.
                writer.writeEnd();
            }
        }
        writer.writeEnd();
    }
}
