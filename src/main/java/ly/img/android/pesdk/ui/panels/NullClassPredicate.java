/*
 * Predicate that returns true only for a null argument. A non-null argument that is not a Class
 * throws ClassCastException.
 */
package ly.img.android.pesdk.ui.panels;

import java.util.Objects;
import java.util.function.Predicate;

public final class NullClassPredicate implements Predicate {
  public NullClassPredicate() {
  }

  @Override // java.util.function.Predicate
  public final boolean test(Object obj) {
    return Objects.isNull((Class) obj);
  }
}
