package com.minonia.nab.vox.sync.engine.parser;

import java.io.IOException;

/**
 * Writes the commands of a database's sync into the outgoing SyncML message, and tells how much
 * room the message has left. The data commands throw a SyncParserException of type 7 (buffer
 * overflow) when the command does not fit in the message.
 */
public interface SyncMessageWriter {

    /**
     * @return the number of bytes the message can still take
     */
    int getFreeSpace();

    void writeHeader(SyncHeader header) throws IOException;

    void writeReplace(SyncRequest command) throws IOException, SyncParserException;

    void writeDelete(SyncRequest command) throws IOException, SyncParserException;

    void writeRetryCommand(SyncRequest command) throws IOException, SyncParserException;

    void writeItemCommand(ItemSyncCommand command) throws IOException, SyncParserException;

    void writeMap(MapMessage mapMessage);

    void endSync() throws IOException;
}
