package com.att.astb.lib.comm.util.handler;

import java.util.Map;
import org.json.JSONArray;

/**
 * Receives a reply as JSON arrays by name.
 */
public interface MapResponseCallback {
    void onResponse(Map<String, JSONArray> response);
}
