/*
 * Checks an object's own declared fields by reflection against the validator annotations placed on
 * them, and collects one FieldValueValidStatus for each failed check. doValidation walks the
 * fields and hands each one to ValidField. ValidField skips unannotated or untyped fields, reads
 * the value, applies the JChar size limit, and then calls performStrValidator or
 * performNumberValidator. A message comes from the optional properties map when the annotation's
 * errorMsgKey is found there; otherwise a built-in text is used. The only shared state is the
 * result list, which is filled in the order getDeclaredFields returns.
 */
package com.dalvarel.IProtocol.utils;

import android.util.Patterns;

import androidx.appcompat.app.h;

import com.dalvarel.IProtocol.beans.JDataTypes;
import com.dalvarel.IProtocol.log.UniversalLogHolder;
import com.dalvarel.IProtocol.validator.EmailValidator;
import com.dalvarel.IProtocol.validator.FieldValueValidStatus;
import com.dalvarel.IProtocol.validator.NotNullValidator;
import com.dalvarel.IProtocol.validator.NumeralValueValidator;
import com.dalvarel.IProtocol.validator.PasswordValidator;
import com.dalvarel.IProtocol.validator.StrLengthValidator;
import com.dalvarel.IProtocol.validator.StrRegexValidator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import unnamed.MultiFunctionAdapter;
import unnamed.OpcodeAdapterOne;

public class iValidator {

    private static final String TAG = "iValidator";

    /**
     * <pre>
     *     <b>功能：</b>对传递进来的 object 对象字段进行错误验证。不符合规则的，将被加入“errorTips”列表中。
     * </pre>
     *
     * @return 不符合规则的错误信息列表。当object为null值时返回null。
     */
    public static List<FieldValueValidStatus> doValidation(Object object) {
        // Passing null properties means every failure gets the built-in message, never a keyed
        // one.
        return doValidation(object, null);
    }

    /**
     * @param properties 替代字符串
     */
    public static List<FieldValueValidStatus> doValidation(Object object, Map<String, String> properties) {
        // A null object yields null rather than an empty list, so callers must tell the two apart;
        // an object whose fields all pass yields an empty list.
        if (object == null) return null;
        List<FieldValueValidStatus> errorTips = new ArrayList<>();
        // getDeclaredFields returns only fields declared on this class, private ones included, so
        // inherited fields are not checked.
        Field[] fields = object.getClass().getDeclaredFields();
        for (Field field : fields) {
            ValidField(errorTips, field, object, properties);
        }
        return errorTips;
    }

    /**
     * Appends zero or more entries to errorTips for one field and returns nothing; exceptions from
     * reading the field or from performStrValidator are logged rather than thrown.
     */
    private static void ValidField(List<FieldValueValidStatus> errorTips, Field field, Object object, Map<String, String> properties) {
        if (field == null) return;
        if (errorTips == null) return;
        if (object == null) return;
        // Lets the get calls below read private fields; without it they throw
        // IllegalAccessException, which would only be logged.
        field.setAccessible(true);


        /*数据类型*/
        JDataTypes dataType = JDataTypes.getDataType(field);
        // Fields for which JDataTypes.getDataType returns null are skipped, and so, on the next
        // line, are fields with none of the six annotations; because that filter runs before the
        // switch, an unannotated JChar field never gets its size check.
        if (dataType == null) return;

        /*许要过滤*/
        if (!need2RunValidator4Field(field)) return;

        // Each of these is null when its annotation is absent, and the helpers treat a null
        // annotation as "skip this check".
        EmailValidator emailV = field.isAnnotationPresent(EmailValidator.class) ? field.getAnnotation(EmailValidator.class) : null;
        NotNullValidator notNullV = field.isAnnotationPresent(NotNullValidator.class) ? field.getAnnotation(NotNullValidator.class) : null;
        NumeralValueValidator numV = field.isAnnotationPresent(NumeralValueValidator.class) ? field.getAnnotation(NumeralValueValidator.class) : null;
        PasswordValidator pwdV = field.isAnnotationPresent(PasswordValidator.class) ? field.getAnnotation(PasswordValidator.class) : null;
        StrLengthValidator strlV = field.isAnnotationPresent(StrLengthValidator.class) ? field.getAnnotation(StrLengthValidator.class) : null;
        StrRegexValidator strRexV = field.isAnnotationPresent(StrRegexValidator.class) ? field.getAnnotation(StrRegexValidator.class) : null;


        try {
            switch (dataType) {
                case JChar1:
                    // Concatenating with "" turns a null reference into the text "null", so the
                    // value passed on is never null. JChar1 applies only this size check and none
                    // of the annotation checks.
                    String field1Value = field.get(object) + "";
                    if (field1Value.length() > 1)
                        errorTips.add(new FieldValueValidStatus(field.getName(), "length of value :" + field1Value + " is greater than 1.", 0));
                    break;
                case JChar8:
                    String field8Value = field.get(object) + "";
                    if (field8Value.length() > 8)
                        errorTips.add(new FieldValueValidStatus(field.getName(), "length of value :" + field8Value + " is greater than 8.", 0));
                    // Each JChar case adds a vId 0 entry when over its limit and still runs the
                    // annotation checks, so one value can yield both a size entry and a length
                    // entry.
                    performStrValidator(field.getName(), field8Value, errorTips, notNullV, strlV, strRexV, emailV, pwdV, properties);
                    break;
                case JChar16:
                    String field16Value = field.get(object) + "";
                    if (field16Value.length() > 16)
                        errorTips.add(new FieldValueValidStatus(field.getName(), "length of value :" + field16Value + " is greater than 16.", 0));
                    performStrValidator(field.getName(), field16Value, errorTips, notNullV, strlV, strRexV, emailV, pwdV, properties);
                    break;
                case JChar32:
                    String field32Value = field.get(object) + "";
                    if (field32Value.length() > 32)
                        errorTips.add(new FieldValueValidStatus(field.getName(), "length of value :" + field32Value + " is greater than 32.", 0));
                    performStrValidator(field.getName(), field32Value, errorTips, notNullV, strlV, strRexV, emailV, pwdV, properties);
                    break;
                case JChar255:
                    String field255Value = field.get(object) + "";
                    if (field255Value.length() > 255)
                        errorTips.add(new FieldValueValidStatus(field.getName(), "length of value :" + field255Value + " is greater than 255.", 0));
                    performStrValidator(field.getName(), field255Value, errorTips, notNullV, strlV, strRexV, emailV, pwdV, properties);
                    break;
                case JChar64:
                    String field64Value = field.get(object) + "";
                    if (field64Value.length() > 64)
                        errorTips.add(new FieldValueValidStatus(field.getName(), "length of value :" + field64Value + " is greater than 64.", 0));
                    performStrValidator(field.getName(), field64Value, errorTips, notNullV, strlV, strRexV, emailV, pwdV, properties);
                    break;
                case JChar128:
                    String field128Value = field.get(object) + "";
                    if (field128Value.length() > 128)
                        errorTips.add(new FieldValueValidStatus(field.getName(), "length of value :" + field128Value + " is greater than 128.", 0));
                    performStrValidator(field.getName(), field128Value, errorTips, notNullV, strlV, strRexV, emailV, pwdV, properties);
                    break;
                case JFloat:
                    float floatValue = field.getFloat(object);
                    // A value outside the integer bounds, even by a fraction, is mapped just past
                    // the bound so that it fails the check.
                    performNumberValidator(field.getName(), numV, boundedValue(numV, floatValue), errorTips, properties);
                    break;
                case JDouble:
                    double doubleValue = field.getDouble(object);
                    performNumberValidator(field.getName(), numV, boundedValue(numV, doubleValue), errorTips, properties);
                    break;
                case JShort:
                    short shortValue = field.getShort(object);
                    // short, int and long widen to long, so the comparison with the int bounds is
                    // exact.
                    performNumberValidator(field.getName(), numV, shortValue, errorTips, properties);
                    break;
                case JInt:
                    int intValue = field.getInt(object);
                    performNumberValidator(field.getName(), numV, intValue, errorTips, properties);
                    break;
                case JLong:
                    long longValue = field.getLong(object);
                    performNumberValidator(field.getName(), numV, longValue, errorTips, properties);
                    break;
                case JString:
                    String fieldValue = field.get(object) + "";
                    performStrValidator(field.getName(), fieldValue, errorTips, notNullV, strlV, strRexV, emailV, pwdV, properties);
                    break;
            }
        } catch (IllegalArgumentException ile) {
            UniversalLogHolder.e(TAG, ile.getMessage());
        } catch (IllegalAccessException iae) {
            UniversalLogHolder.e(TAG, iae.getMessage());
        }
    }

    /**
     * 判断一个字段是否需要验证
     */
    private static boolean need2RunValidator4Field(Field field) {
        // True if any one of the six annotations is present; otherwise ValidField stops before
        // reading the value.
        return field.isAnnotationPresent(EmailValidator.class)
                || field.isAnnotationPresent(NotNullValidator.class)
                || field.isAnnotationPresent(NumeralValueValidator.class)
                || field.isAnnotationPresent(PasswordValidator.class)
                || field.isAnnotationPresent(StrLengthValidator.class)
                || field.isAnnotationPresent(StrRegexValidator.class);
    }

    /**
     * Adds at most one entry, and only when the annotation is present and the value lies outside
     * the inclusive range; with min 1 and max 5, 5 passes and 6 fails.
     */
    private static void performNumberValidator(String fieldName, NumeralValueValidator numV, long fieldValue, List<FieldValueValidStatus> errorTips, Map<String, String> properties) {
        if (numV == null || errorTips == null) return;

        int max = numV.MaximumValue();
        int min = numV.MinimumValue();
        if (fieldValue < min || fieldValue > max) {
            // The keyed message is used only when errorMsgKey is non-empty, properties is given
            // and it contains the key; every other case falls back to the built-in text. The keyed
            // checks in performStrValidator follow the same rule.
            if ("".equals(numV.errorMsgKey())
                    || properties == null
                    || !properties.containsKey(numV.errorMsgKey())) {

                errorTips.add(new FieldValueValidStatus(fieldName, h.h(min, max, "value should between :", ",and "), numV.vId()));
            } else {

                String errMsg = properties.get(numV.errorMsgKey());
                errorTips.add(new FieldValueValidStatus(fieldName, errMsg, numV.vId()));
            }
        }
    }

    /**
     * Turns a fractional value into a long for the range check. With min 0 and max 10, 10.5
     * becomes 11 and -0.2 becomes -1, so both fail, where a plain cast would give 10 and 0 and
     * pass. In-range values truncate toward zero, so 3.9 becomes 3, and NaN compares false both
     * ways and casts to 0.
     */
    private static long boundedValue(NumeralValueValidator numV, double value) {
        if (numV != null && value < numV.MinimumValue()) return (long) numV.MinimumValue() - 1;
        if (numV != null && value > numV.MaximumValue()) return (long) numV.MaximumValue() + 1;
        return (long) value;
    }

    /**
     * The checks run in this order: not-null, length, regex, email. A value can add one entry for
     * each failed check.
     */
    private static void performStrValidator(String fieldName, String fieldValue, List<FieldValueValidStatus> errorTips, NotNullValidator notNullV, StrLengthValidator strlV, StrRegexValidator strRexV, EmailValidator emailV, PasswordValidator pwdV, Map<String, String> properties) {
        if (errorTips == null) return;
        if (notNullV != null) {
            UniversalLogHolder.d(TAG, "i am here0000.......");
            // Callers pass field.get(object) + "", so a null field arrives as "null"; that text,
            // an empty string and a real null all count as empty.
            if (fieldValue == null || "".equals(fieldValue) || "null".equals(fieldValue)) {
                if ("".equals(notNullV.errorMsgKey()) || properties == null || !properties.containsKey(notNullV.errorMsgKey())) {
                    errorTips.add(new FieldValueValidStatus(fieldName, OpcodeAdapterOne.concatStrings("empty value for field :", fieldName), notNullV.vId()));
                } else {
                    String errMsg = properties.get(notNullV.errorMsgKey());
                    errorTips.add(new FieldValueValidStatus(fieldName, errMsg, notNullV.vId()));
                }
            }
        }
        if (strlV != null) {
            // A null value counts as length 0. With min 2 and max 4, "abcde" (length 5) fails with
            // the greater-than text built from max, and "a" fails with the less-than text built
            // from min.
            int fixFv = fieldValue == null ? 0 : fieldValue.length();
            int max = strlV.MaximumLength();
            int min = strlV.MinimumLength();
            // This runs after the not-null step, so a not-null entry may already be in the list
            // when the throw happens.
            if (min > max)
                throw new IllegalArgumentException("invalid maxLength & minLength value in StrLengthValidator!");
            if (fixFv < min || fixFv > max) {
                if ("".equals(strlV.errorMsgKey()) || properties == null || !properties.containsKey(strlV.errorMsgKey())) {
                    errorTips.add(new FieldValueValidStatus(fieldName, fixFv < min ? h.i(min, "str length is less than :") : h.i(max, "str length is greater than :"), strlV.vId()));
                } else {
                    String errMsg = properties.get(strlV.errorMsgKey());
                    errorTips.add(new FieldValueValidStatus(fieldName, errMsg, strlV.vId()));
                }
            }
        }
        if (strRexV != null) {
            if (strRexV.regex() == null || "".equals(strRexV.regex()))
                throw new IllegalArgumentException("empty value in strRexV.regex() in StrRegexValidator!");
            // The regex is compiled on every call, and matches() needs the whole value to match,
            // so "ab1" fails "[a-z]+".
            if (!Pattern.compile(strRexV.regex()).matcher(fieldValue).matches()) {
                if ("".equals(strRexV.errorMsgKey()) || properties == null || !properties.containsKey(strRexV.errorMsgKey())) {
                    errorTips.add(new FieldValueValidStatus(
                            fieldName,
                            MultiFunctionAdapter.concatTwo(fieldValue, " does not match:\"").append(strRexV.regex()).append("\"").toString(),
                            strRexV.vId()));

                } else {
                    String errMsg = properties.get(strRexV.errorMsgKey());
                    errorTips.add(new FieldValueValidStatus(fieldName, errMsg, strRexV.vId()));
                }
            }
        }
        // Uses Android's Patterns.EMAIL_ADDRESS, never looks up a keyed message and always uses
        // vId 0.
        if (emailV != null && !Patterns.EMAIL_ADDRESS.matcher(fieldValue).matches()) {
            errorTips.add(new FieldValueValidStatus(fieldName, OpcodeAdapterOne.concatStrings("invalid email value for field :", fieldName), 0));
        }
    }
}
