package com.minonia.nab.vox.sync.engine.parser;

/**
 * The meta values common to SyncML commands: type, format, sizes and shared memory.
 */
public class BaseCommand {

    public String type;

    public String format;

    public int size;

    public int maxObjSize;

    public boolean sharedMem;
}
