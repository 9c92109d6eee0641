package com.minonia.nab.vox.sync.engine.engineclient;

/**
 * One entry of the history of a sync.
 */
public class HistoryItem {
}
