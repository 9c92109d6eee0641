package com.minonia.nab.vox.sync.engine.engineclient;

/**
 * Told of the events of the connection that carries the sync messages.
 */
public interface EngineListener {

    void onEvent(int event, int code, Object data);
}
