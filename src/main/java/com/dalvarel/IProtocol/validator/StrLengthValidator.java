package com.dalvarel.IProtocol.validator;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a string field whose length iValidator requires between MinimumLength and MaximumLength.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface StrLengthValidator {
    int MinimumLength();

    int MaximumLength();

    /** Key of the error message in the properties; empty for the default message. */
    String errorMsgKey() default "";

    /** Id reported with the failed check. */
    int vId() default 0;
}
