package com.att.halox.plugin.rm;

import com.att.halox.plugin.rm.json.JsonValue;

/**
 * Receives the parsed reply of a plugin network request.
 */
public interface INetResponse {
    void response(INetRequest netReq, JsonValue result);
}
