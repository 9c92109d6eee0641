/*
 * Turns JSON text into a JSONObject, throwing JSONException on malformed input.
 */
package platform.android.util.json.parser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses JSON text into objects.
 */
public class JsonParser {

    public JSONObject parse(String json) throws JSONException {
        return new JSONObject(json);
    }
}
