package com.att.astb.lib.comm.util.handler;

import org.json.JSONArray;

/**
 * Receives a reply that is a JSON array.
 */
public interface JsonArrayCallback {
    void onResponse(JSONArray response);
}
