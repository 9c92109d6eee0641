/*
 * Serialises an instance of a JSON-annotated class with DroidJsonHandler.BuildJsonString and
 * parses the result back with org.json, to check how a char field is written.
 */
package com.dorrira.MyDroidLib.util.json;

import static org.junit.Assert.assertEquals;

import com.dalvarel.IProtocol.json.JSONClass;
import com.dalvarel.IProtocol.json.JSONField;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Annotated fields of a JSON class are written to JSON under their keys. */
@RunWith(RobolectricTestRunner.class)
public class DroidJsonHandlerTest {

    @JSONClass
    static class Grade {
        @JSONField(name = "grade")
        char grade = 'A';
    }

    @Test
    public void charFieldIsWrittenAsItsCharacter() throws Exception {
        JSONObject json = new JSONObject(DroidJsonHandler.BuildJsonString(new Grade()));

        // The value must come back as the one-character String "A", not as the number 65.
        assertEquals("A", json.get("grade"));
    }
}
