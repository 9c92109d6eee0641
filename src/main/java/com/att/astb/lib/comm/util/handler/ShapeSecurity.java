package com.att.astb.lib.comm.util.handler;

import java.util.Map;

/**
 * Supplied by the client app: the bot-defence headers to send with sign-in requests.
 */
public interface ShapeSecurity {
    Map<String, String> getHeaders();
}
