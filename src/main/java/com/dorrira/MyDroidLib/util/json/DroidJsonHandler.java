/*
 * Maps between objects and JSON by reflection, covering only the fields the runtime class itself
 * declares. BuildJsonString writes every JSONField-annotated field into a JSONObject and returns
 * its text. ReadJson and ReadMap go the other way, copying values from a JSONObject or a string
 * map into those same fields. All three take the key from the annotation's name or else the
 * field's name, and pick a conversion by matching keywords in the field type's name. Each
 * two-argument overload passes a null logger, which logMe turns into silence.
 */
package com.dorrira.MyDroidLib.util.json;

import com.dalvarel.IProtocol.json.JSONClass;
import com.dalvarel.IProtocol.json.JSONField;
import com.dalvarel.IProtocol.log.UniversalLogSupporter;
import com.dalvarel.itool.StringUtils;

import java.lang.reflect.Field;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.OpcodeAdapterOne;
import unnamed.OpcodeAdapterTwo;

public class DroidJsonHandler {

    /**
     * Same as the logging variant but with no logger, so nothing is logged; it throws the same
     * exceptions.
     */
    public static String BuildJsonString(Object instance) throws IllegalAccessException, JSONException {

        return BuildJsonString(instance, null);

    }

    public static void ReadJson(Object instance, JSONObject data) throws IllegalAccessException, JSONException{

        ReadJson(instance, data, null);

    }

    public static void ReadMap(Object instance, Map<String, String> data) throws IllegalAccessException, JSONException {

        ReadMap(instance, data, null);

    }

    /**
     * Throws IllegalArgumentException for a null instance and RuntimeException when the class
     * lacks JSONClass. A class that declares no fields yields null rather than "{}", while one
     * whose fields all lack JSONField yields "{}". Inherited fields are not visited, since
     * getDeclaredFields lists only the class's own.
     */
    public static String BuildJsonString(Object instance, UniversalLogSupporter logger) throws IllegalAccessException, JSONException {

        if(instance == null){

            throw new IllegalArgumentException("instance is null in DroidJsonHandler.WriteJson()");

        }

        Class<Object> clazz = (Class<Object>) instance.getClass();

        if(clazz.isAnnotationPresent(JSONClass.class) == false){

            throw new RuntimeException(OpcodeAdapterTwo.appendClass(clazz, "the JSONClass Annotation is not there!class is:"));

        }

        Field[] declaredFields = clazz.getDeclaredFields();

        if(declaredFields == null || declaredFields.length == 0){

            logMe(logger, ("field is null!"));

            return  null;

        }

        //structure JSONObject
        JSONObject jResult = new JSONObject();

        for(Field f : declaredFields){

            // Made accessible before the annotation check so that private fields can be read by
            // the get calls below.
            f.setAccessible(true);

            if(f.isAnnotationPresent(JSONField.class) == false){

                logMe(logger, "the field " + f + " is not JSONField!");

                continue;

            }

            JSONField jf = f.getAnnotation(JSONField.class);

            logMe(logger, "the field " + jf + " is JSONField!");

            // An empty annotation name falls back to the field name, so a field age annotated with
            // an empty name is written under the key "age".
            String jsonKeyName = jf.name();

            if(StringUtils.isEmpty(jsonKeyName)){

                jsonKeyName = f.getName();

            }

            logMe(logger, OpcodeAdapterOne.concatStrings("the jsonKeyName ", jsonKeyName));

            if(StringUtils.isEmpty(jsonKeyName)){

                logMe(logger, "the crazy thing is happenning! ");
                continue;

            }

            // Class.toString gives "int" for a primitive and, once lowercased, "class
            // java.lang.integer" for a boxed type. Each test below is a separate if on a
            // substring, so Integer matches "int" and Character matches "char".
            String type = f.getType().toString().toLowerCase();

            if(type.contains("byte")){

                logMe(logger, "the data type is byte !");

                String msg = "the JSONClass is not support bytes!";

                // Aborts the whole build, so no JSON at all is returned for a class with any
                // annotated byte field.
                throw new RuntimeException(msg);

            }

            if(type.contains("short")){

                logMe(logger, "the data type is short !");

                short s = f.getShort(instance);
                jResult.put(jsonKeyName, s);

            }

            if(type.contains("float")){

                logMe(logger, "the data type is float !");

                float v = f.getFloat(instance);
                jResult.put(jsonKeyName, v);

            }

            if(type.contains("double")){

                logMe(logger, "the data type is double !");

                double v = f.getDouble(instance);
                jResult.put(jsonKeyName, v);

            }

            if(type.contains("int")){

                logMe(logger, "the data type is int !");

                // Read with get rather than getInt, so an int or an Integer field is boxed and
                // stored alike.
                Object i = f.get(instance);
                jResult.put(jsonKeyName, i);

            }

            if(type.contains("long")){

                logMe(logger, "the data type is long !");

                long l = f.getLong(instance);
                jResult.put(jsonKeyName, l);

            }

            if(type.contains("boolean")){

                logMe(logger, "the data type is boolean !");

                boolean b = f.getBoolean(instance);
                jResult.put(jsonKeyName, b);

            }

            if(type.contains("string")){

                logMe(logger, "the data type is string !");

                Object obj = f.get(instance);
                // JSONObject.put with a null value removes the key, so a null String field leaves
                // no entry in the output.
                jResult.put(jsonKeyName, obj);

            }

            if(type.contains("char")){

                logMe(logger, "the data type is char !");

                char c = f.getChar(instance);
                // Stored as a one-character string, so 'A' becomes "A" rather than the number 65.
                jResult.put(jsonKeyName, String.valueOf(c));

            }

            if(type.contains("date")){

                logMe(logger, "the data type is date !");

                // remember to write down date handler

            }

        }

        String jstring = jResult.toString();

        logMe(logger, jstring);

        return  jstring;

    }

    /**
     * Unlike the other two entry points, a class without JSONClass returns silently here. Fields
     * whose key is absent keep their current values; nothing is reset.
     */
    public static void ReadJson(Object instance, JSONObject data, UniversalLogSupporter logger) throws IllegalAccessException, JSONException {

        if(instance == null || data == null){

            throw new IllegalArgumentException("instance or data is null in DroidJsonHandler.ReadJson()");

        }

        Class<Object> clazz = (Class<Object>) instance.getClass();

        if(clazz.isAnnotationPresent(JSONClass.class) == false){

            return;
        }

        Field[] declaredFields = clazz.getDeclaredFields();

        if(declaredFields == null || declaredFields.length == 0){

            logMe(logger,("field is null!"));

            return;

        }

        for(Field f : declaredFields){

            // Needed so that private fields can be written by the set calls below.
            f.setAccessible(true);

            if(f.isAnnotationPresent(JSONField.class) == false){

                logMe(logger,"the field " + f + " is not JSONField!");

                continue;

            }

            JSONField jf = f.getAnnotation(JSONField.class);

            logMe(logger,"the field " + jf + " is JSONField!");

            String jsonKeyName = jf.name();

            if(StringUtils.isEmpty(jsonKeyName)){

                jsonKeyName = f.getName();

            }

            logMe(logger, OpcodeAdapterOne.concatStrings("the jsonKeyName ", jsonKeyName));

            if(StringUtils.isEmpty(jsonKeyName)){

                logMe(logger, "the crazy thing is happenning! ");
                continue;

            }

            Object objClass = null;

            if(data.has(jsonKeyName) == false){

                logMe(logger, "the JSONObject does not have " + jsonKeyName + " field!");
                continue;

            }

            objClass = data.get(jsonKeyName);
            // The runtime class of the JSON value, used by the int branch to accept only Integer
            // values.
            String objType = objClass.getClass().toString();

            logMe(logger, "the object value in JSONObject data is:" + objClass);

            String type = f.getType().toString().toLowerCase();

            if(type.contains("byte")){

                logMe(logger, "the data type is byte !");

                String msg = "the JSONClass is not support bytes!";

                throw new RuntimeException(msg);

            }

            if(type.contains("short")){

                logMe(logger, "the data type is short !");

                // The numeric branches parse the value's text and set the field only when
                // StringUtils.isNumeric accepts it; otherwise the field stays unchanged. A value
                // 12 becomes the text "12" and then the number 12.
                if(StringUtils.isNumeric(objClass.toString())){

                    short s = Short.valueOf(objClass.toString());
                    f.setShort(instance, s);

                }

            }

            if(type.contains("float")){

                logMe(logger, "the data type is float !");

                if(StringUtils.isNumeric(objClass.toString())){

                    float v = Float.valueOf(objClass.toString());
                    f.setFloat(instance, v);

                }

            }

            if(type.contains("double")){

                logMe(logger, "the data type is double !");

                if(StringUtils.isNumeric(objClass.toString())){

                    double v = Double.valueOf(objClass.toString());
                    f.setDouble(instance, v);

                }

            }

            if(type.contains("int")){

                logMe(logger, "the data type is int !");

                // Only an Integer value is copied; a value held as a Long or a Double, such as
                // 3000000000 or 2.5, leaves the field unchanged.
                if(objType.contains("java.lang.Integer")){

                    int i = data.getInt(jsonKeyName);
                    f.setInt(instance, i);

                }

            }

            if(type.contains("long")){

                logMe(logger, "the data type is long !");

                if(StringUtils.isNumeric(objClass.toString())){

                    long jrs = Long.valueOf(objClass.toString());
                    f.setLong(instance, jrs);

                }

            }

            // getBoolean accepts a Boolean or the text "true" or "false" in any case, and
            // otherwise throws JSONException. That ends the read with earlier fields already set.
            if(type.contains("boolean")){

                logMe(logger, "the data type is boolean !");

                //but it may cause potential crash isssues!!!
                boolean b = data.getBoolean(jsonKeyName);
                f.setBoolean(instance, b);

            }

            if(type.contains("string")){

                logMe(logger, "the data type is string !");

                // Assigns the JSON value as a string, or null for an explicit JSON null.
                f.set(instance, objClass == JSONObject.NULL ? null : objClass.toString());

            }

            if(type.contains("char")){

                logMe(logger, "the data type is char !");

            }

            if(type.contains("date")){

                logMe(logger, "the data type is date !");

                // remember to write down date handler
            }

        }

    }

    /**
     * Throws when the class lacks JSONClass. Every value is text, so each branch parses it; a key
     * that is absent or mapped to null is skipped and its field is left as it is.
     */
    public static void ReadMap(Object instance, Map<String, String> data, UniversalLogSupporter logger) throws IllegalAccessException, JSONException{

        if(instance == null || data == null){

            throw new IllegalArgumentException("instance or data is null in DroidJsonHandler.ReadJson()");

        }

        Class<Object> clazz = (Class<Object>) instance.getClass();

        if(clazz.isAnnotationPresent(JSONClass.class) == false){

            throw new RuntimeException(OpcodeAdapterTwo.appendClass(clazz, "the JSONClass Annotation is not there!class is:"));

        }

        Field[] declaredFields = clazz.getDeclaredFields();

        if(declaredFields == null || declaredFields.length == 0){

            logMe(logger, ("field is null!"));

            return;

        }

        for(Field f : declaredFields){

            f.setAccessible(true);

            if(f.isAnnotationPresent(JSONField.class) == false){

                logMe(logger,"the field " + f + " is not JSONField!");

                continue;

            }

            JSONField jf = f.getAnnotation(JSONField.class);

            logMe(logger,"the field " + jf + " is JSONField!");

            String jsonKeyName = jf.name();

            if(StringUtils.isEmpty(jsonKeyName)){

                jsonKeyName = f.getName();

            }

            logMe(logger, OpcodeAdapterOne.concatStrings("the jsonKeyName ", jsonKeyName));

            if(StringUtils.isEmpty(jsonKeyName)){

                logMe(logger, "the crazy thing is happenning! ");
                continue;

            }

            String objClass = null;

            if(data.get(jsonKeyName) == null){

                logMe(logger, "the JSONObject does not have " + jsonKeyName + " field!");
                continue;

            }

            objClass = data.get(jsonKeyName);

            logMe(logger, OpcodeAdapterOne.concatStrings("the object value in JSONObject data is:", objClass));

            if(objClass == null){

                logMe(logger, ("the object value in JSONObject data is null !"));
                continue;

            }

            String type = f.getType().toString().toLowerCase();

            if(type.contains("byte")){

                logMe(logger, "the data type is byte !");

                String msg = "the JSONClass is not support bytes!";

                throw new RuntimeException(msg);

            }

            if(type.contains("short")){

                logMe(logger, "the data type is short !");

                // Text beyond the target range, such as "40000" for a short, makes valueOf throw
                // NumberFormatException. The exception propagates and stops the read.
                if(StringUtils.isNumeric(objClass.toString())){

                    short s = Short.valueOf(objClass.toString());
                    f.setShort(instance, s);

                }

            }

            if(type.contains("float")){

                logMe(logger, "the data type is float !");

                if(StringUtils.isNumeric(objClass.toString())){

                    float v = Float.valueOf(objClass.toString());
                    f.setFloat(instance, v);

                }

            }

            if(type.contains("double")){

                logMe(logger, "the data type is double !");

                if(StringUtils.isNumeric(objClass.toString())){

                    double v = Double.valueOf(objClass.toString());
                    f.setDouble(instance, v);

                }

            }

            if(type.contains("int")){

                logMe(logger, "the data type is int !");

                if(StringUtils.isNumeric(objClass.toString())){

                    // Unlike ReadJson, the int branch parses text here, so "42" sets the field to
                    // 42.
                    int i = Integer.valueOf(objClass.toString());
                    f.setInt(instance, i);

                }

            }

            if(type.contains("long")){

                logMe(logger, "the data type is long !");

                if(StringUtils.isNumeric(objClass.toString())){

                    long jrs = Long.valueOf(objClass.toString());
                    f.setLong(instance, jrs);

                }

            }

            if(type.contains("boolean")){

                logMe(logger, "the data type is boolean !");

                // Only the exact, case-sensitive texts "1", "yes", "ok" and "true" give true.
                // Anything else, including "TRUE" or "0", gives false, so a present key always
                // sets the field.
                boolean b = objClass.toString().equals("1") || objClass.toString().equals("yes") || objClass.toString().equals("ok") || objClass.toString().equals("true") ? true : false;
                f.setBoolean(instance, b);

            }

            if(type.contains("string")){

                logMe(logger, "the data type is string !");

                f.set(instance, objClass.toString());

            }

            if(type.contains("char")){

                logMe(logger, "the data type is char !");

            }

            if(type.contains("date")){

                logMe(logger, ("the data type is date !"));

                // remember to write down date handler

            }

        }

    }

    /**
     * A null logger is allowed and simply discards msg; otherwise the message is passed on under
     * the tag "DroidJsonHandler".
     */
    private static void logMe(UniversalLogSupporter logger, String msg){

        if (logger != null){

            logger.d ("DroidJsonHandler", msg);

        }

    }

}
