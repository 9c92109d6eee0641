/*
 * A callback that receives items one at a time through accept.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.batch;

public interface BatchConsumer {
    void accept(Object item);
}
