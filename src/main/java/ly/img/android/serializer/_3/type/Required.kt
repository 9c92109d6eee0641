package ly.img.android.serializer._3.type

/**
 * A property that is always written to the file, even with its default value.
 */
@Target(AnnotationTarget.PROPERTY, AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Required
