package ly.img.android.pesdk.backend.model.state.manager;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import ly.img.android.pesdk.backend.model.constant.RevertStrategy;

/**
 * Marks a field of a {@link Settings} class whose value a save state records and reverts; read by
 * reflection at runtime.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface RevertibleField {
  /** How the value is dumped and restored. */
  RevertStrategy strategy();

  /** The value is saved and restored but left out of the change comparison. */
  boolean isNonHasChangesMarker() default false;

  /** The value only takes part in the change comparison and is never restored. */
  boolean isOnlyHasChangesMarker() default false;
}
