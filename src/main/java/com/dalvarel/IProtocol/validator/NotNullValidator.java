package com.dalvarel.IProtocol.validator;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field whose value iValidator requires to be non-empty.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface NotNullValidator {
    /** Key of the error message in the properties; empty for the default message. */
    String errorMsgKey() default "";

    /** Id reported with the failed check. */
    int vId() default 0;
}
