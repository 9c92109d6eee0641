package ly.img.android.pesdk.kotlin_extension;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

/**
 * Class references of optional editor modules, which may be left out of a build.
 */
public final class OptionalClasses {

  private OptionalClasses() {
  }

  /**
   * @return the class the provider names, or null when it cannot be loaded (its module is not in
   * the build).
   */
  @Nullable
  public static Class<?> classOrNull(@NonNull Function0<? extends Class<?>> provider) {
    try {
      return provider.invoke();
    } catch (NoClassDefFoundError e) {
      return null;
    }
  }

  /**
   * @return the Java class of the Kotlin class; naming a class whose module is not in the build
   * throws NoClassDefFoundError.
   */
  @NonNull
  public static <T> Class<T> javaClassOf(@NonNull KClass<T> kClass) {
    return JvmClassMappingKt.getJavaClass(kClass);
  }
}
