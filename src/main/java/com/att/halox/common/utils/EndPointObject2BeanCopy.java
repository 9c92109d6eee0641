/*
 * Copies endpoint values from a plugin-supplied object into a GlobalUniqueEndpointsHolder by
 * reflection, matching fields by exact name. Object2BeanCopy reads each field declared directly on
 * the source class as a String. It passes each name and value to applyValueForField, which
 * searches the holder's declared fields for the same name and sets that field. Source fields with
 * no match, an empty name, or a null or empty value leave the holder unchanged.
 */
package com.att.halox.common.utils;

import com.dalvarel.itool.StringUtils;

import java.lang.reflect.Field;

/**
 * Object 对象的属性复制
 * 意思是in object 的属性复制到out object
 */
public class EndPointObject2BeanCopy {

    public static void Object2BeanCopy(Object source, GlobalUniqueEndpointsHolder holder) {
        System.out.println("the endpoint come from HaloXEndpointProviderPlugin:"+source);
        final Field[] fields = source.getClass().getDeclaredFields();
        // An object whose class declares no fields copies nothing and only logs a message.
        if(null!=fields&&0!=fields.length){
            System.out.println("the fields length of source Object:"+fields.length);
            for (Field field:fields)  {
                try {
                    field.setAccessible(true); //设置些属性是可以访问的
                    String fieldName = field.getName();
                    // The value is cast to String. An illegal-argument or access failure on one
                    // field is only logged, and the remaining fields are still copied.
                    String value = (String)field.get(source);
                    System.out.println("the value:"+fieldName+"==***==>"+value);
                    applyValueForField(fieldName, holder, value);
                } catch (IllegalArgumentException ex) {
                    System.err.println(ex.getMessage());
                } catch (IllegalAccessException ex) {
                    System.err.println(ex.getMessage());
                }
        }
        System.out.println("GlobalUniqueEndpointsHolder--->==>:" + GlobalUniqueEndpointsHolder.getEndpointHolder());
        }else{
            System.out.println("field is null!");
        }
    }

    /**
     *
     * Apply  value for field
     *
     * @param fieldName
     * @param holder
     * @param fieldValue
     */
    private static void applyValueForField(String fieldName, GlobalUniqueEndpointsHolder holder, String fieldValue) {
        if (!StringUtils.isEmpty(fieldName)
                && !StringUtils.isEmpty(fieldValue)
                && null != holder) {
            // Only fields declared on the holder's own class are searched, not inherited ones. The
            // first name match is set and the method returns; a failed set is logged and leaves
            // that field unchanged.
            Field[] fields = holder.getClass().getDeclaredFields();
            System.out.println("the fields size of GlobalUniqueEndpointsHolder is:"+fields.length);

            for (Field field : fields) {
                field.setAccessible(true);
                if (fieldName.equals(field.getName())) {
                    try {
                        System.out.println("applying:" + fieldName + " for GlobalUniqueEndpointsHolder!");
                        field.set(holder, fieldValue);
                        return;
                    } catch (IllegalArgumentException ex) {
                        System.err.println("IllegalArgumentException:" + ex.getMessage());

                    } catch (IllegalAccessException ex) {
                        System.err.println("IllegalAccessException:" + ex.getMessage());
                    }
                }
            }

        } else {
            return;
        }
    }
}
