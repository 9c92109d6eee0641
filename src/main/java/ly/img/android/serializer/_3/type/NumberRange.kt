package ly.img.android.serializer._3.type

/**
 * The range a numeric property read from a file must lie in; a value outside it is an error.
 */
@Target(AnnotationTarget.PROPERTY, AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_SETTER)
@Retention(AnnotationRetention.RUNTIME)
annotation class NumberRange(val from: Double = -Double.MAX_VALUE, val to: Double = Double.MAX_VALUE)
