/*
 * Pairs the fixed PAUSE_RESUME action with a mutable offset and count, which can be changed after
 * the request is built.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.transport;

public final class PauseResumeRequest extends ActionRequestHolder {
    private int count;
    private int offset;

    /**
     * The constructor takes offset first and count second, the reverse of the field declarations.
     * Swapping the two int arguments still compiles.
     */
    public PauseResumeRequest(int offset, int count) {
        super(ActionRequest.PAUSE_RESUME);
        this.offset = offset;
        this.count = count;
    }

    public final int getOffset() {
        return this.offset;
    }

    public final int getCount() {
        return this.count;
    }

    public final void setOffset(int offset) {
        this.offset = offset;
    }

    public final void setCount(int count) {
        this.count = count;
    }
}
