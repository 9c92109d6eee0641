package com.att.astb.lib.comm.util.handler;

/**
 * Told how a forgotten-id or forgotten-password flow ended.
 */
public interface ForgetListener {
    void onForget(int resultCode, Object data);
}
