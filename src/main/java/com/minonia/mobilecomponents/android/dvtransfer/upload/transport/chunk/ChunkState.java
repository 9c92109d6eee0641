/*
 * Mutable per-chunk record of its numeric upload state and attempt count.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.transport.chunk;

public final class ChunkState {

    public int state = 0;

    public int attempts;
}
