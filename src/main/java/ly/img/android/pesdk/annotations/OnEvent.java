package ly.img.android.pesdk.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method that is called when one of the named state events is dispatched.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnEvent {
    /** The events, as "StateClass.EVENT_NAME". */
    String[] value() default {};

    /** Whether the method is also called once when it is bound. */
    boolean doInitCall() default true;

    /** Whether the method is left out while a revert (undo/redo) dispatches events. */
    boolean ignoreReverts() default false;

    /** Milliseconds the call is delayed by, so a burst of events leads to one call. */
    long triggerDelay() default 0;
}
