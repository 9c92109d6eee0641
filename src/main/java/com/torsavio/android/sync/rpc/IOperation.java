package com.torsavio.android.sync.rpc;

/**
 * An operation of the sync service: started on its queue, cancellable, and joined for its result.
 * States: 0 created, 1 queued, 2 running, 3 cancelled, 4 finished.
 */
public interface IOperation {

    void start();

    void cancel();

    OperationResult join();

    int getState();
}
