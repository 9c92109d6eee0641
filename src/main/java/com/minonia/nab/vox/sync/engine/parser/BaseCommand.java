package com.minonia.nab.vox.sync.engine.parser;

/**
 * The meta values common to SyncML commands: type, format, sizes and shared memory. Format and
 * size are the item info's own.
 */
public class BaseCommand extends ItemInfo {

    public String type;

    public int maxObjSize;

    public boolean sharedMem;
}
