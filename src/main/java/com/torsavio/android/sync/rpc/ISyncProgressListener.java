package com.torsavio.android.sync.rpc;

/**
 * Told of the state changes of a running synchronization.
 */
public interface ISyncProgressListener {

    void stateChanged(int state);
}
