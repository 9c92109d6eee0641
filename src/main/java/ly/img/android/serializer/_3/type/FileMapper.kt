/*
 * Converts between nested maps of property names to values and model objects by reflection, in
 * both directions. FileMapper keeps one ObjectReader per class, and building a reader scans the
 * class's public get/set methods and public fields into setter and getter lambdas, then records
 * default values for properties not marked Required. Reading walks a map key by key, and each
 * setter turns its raw value into the target type through number conversion, parse methods,
 * arrays, enums or a nested reader. Writing turns each readable and writable property into a map
 * entry and leaves out values equal to a fresh instance's default. parseUri separately turns a
 * resource name or URI string into a Uri.
 */
package ly.img.android.serializer._3.type

import android.net.Uri
import android.util.Log
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.util.Locale
import ly.img.android.AppContext
import ly.img.android.pesdk.backend.decoder.Decoder
import ly.img.android.serializer._3._0._0.PESDKFile
import com.minonia.mobilecomponents.android.snc.network.CallStackUtils

internal object FileMapper {

    /**
     * Creates a new, uncached reader; getReader is the cached way in.
     */
    class ObjectMapper {
        fun <T> reader(aClass: Class<T>) = ObjectReader(aClass)
    }

    private val mapper = ObjectMapper()
    /**
     * Reader cache keyed by class, filled lazily by getReader, so the reflection scan runs once
     * per class.
     */
    private val reader = linkedMapOf<Class<*>, ObjectReader<*>>()

    /**
     * A miss builds the reader, which runs its whole reflection scan, and only then stores it.
     * Readers for nested types are fetched when a value is read or written, not while a reader is
     * being built.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getReader(aClass: Class<T>): ObjectReader<T> = reader[aClass] as? ObjectReader<T>
            ?: mapper.reader(aClass).also { reader[aClass] = it as ObjectReader<*> }

    /**
     * Entry point for reading: the map's keys are PESDKFile property names, handled by
     * readObjectMap.
     */
    fun readFrom(map: Map<String, *>) = getReader(PESDKFile::class.java).readObjectMap(map)

    /**
     * The cast relies on writeObject taking its property-map branch for PESDKFile.
     */
    @Suppress("UNCHECKED_CAST")
    fun writeFrom(pesdkFile: PESDKFile) = getReader(PESDKFile::class.java).writeObject(pesdkFile) as Map<String, Any?>

    /**
     * Holds the reflected accessors of one class, keyed by property name, and reads or writes
     * instances of it.
     */
    class ObjectReader<T>(private val targetClass: Class<T>) {

        // Fills the maps in three passes: public methods, then public non-static non-final fields
        // whose names no method claimed, then defaults for non-abstract classes.
        fun init() {
            targetClass.methods.forEach {
                var attr = it.name
                if (attr == "parseRaw") {
                    hasParser = true
                }
                if (attr == "writeRaw") {
                    hasWriter = true
                }
                // Only the prefix is checked, so getWidth and setWidth both yield the key "width"
                // and meet under it.
                val isSetter = attr.startsWith("set")
                val isGetter = attr.startsWith("get")

                if (isSetter || isGetter) {
                    attr = attr.substring(3).decapitalize(Locale.ROOT)
                }

                // Only one-parameter setters count, and the parameter type picks the conversion
                // branch.
                if ((isSetter || attr == "parseRaw") && it.parameterTypes.size == 1) {
                    val c1 = it.parameterTypes[0]
                    // Matches by lowercase simple name, so both int and boxed Integer take the
                    // number path.
                    if (c1.isPrimitive || PRIMITIVE_NAMES.contains(c1.simpleName.lowercase(Locale.ROOT))) {
                        valueSetMap[attr] = { item: T, value: Any? ->

                            currentParseValueForErrors = "Primitive value $attr in $targetClass"

                            if (value != null) {
                                // With NumberRange, conversion errors reach the caller; without
                                // it, any error is printed and the property keeps its value. A
                                // null value is skipped in both cases.
                                val annotation = it.getAnnotation(NumberRange::class.java)
                                if (annotation != null)
                                    it.invoke(item, convertNumberTo(value, c1, annotation.from, annotation.to))
                                else try {
                                    it.invoke(item, convertNumberTo(value, c1))
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    } else if (String::class.java.isAssignableFrom(c1))
                        // A null value is passed on as null.
                        valueSetMap[attr] = { item: T, value: Any? ->

                            currentParseValueForErrors = "String value $attr in $targetClass"

                            it.invoke(item, value?.toString())
                        }
                    else
                        valueSetMap[attr] = { item: T, value: Any? ->
                            currentParseValueForErrors = "Value $attr in $targetClass of type $c1"

                            val readObject = readObject(value, c1)
                            if (readObject != null && !c1.isAssignableFrom(readObject.javaClass)) {
                                // An incompatible result is logged and the setter is not called,
                                // instead of Method.invoke rejecting the argument.
                                Log.e(TAG, "Converted value has type ${readObject.javaClass.name} but require incopatible type $c1")
                            } else {
                                it.invoke(item, readObject)
                            }
                        }
                } else if (isGetter || attr == "writeRaw")
                    // Getters must take no parameters.
                    if (it.parameterTypes.size == 0) {
                        val type = it.returnType


                        val writeAsString = it.getAnnotation(WriteAsString::class.java) != null
                        // The raw getter is kept for every getter, WriteAsString ones included,
                        // because writeObject compares defaults against raw values.
                        valueRawGetMap[attr] = { item: T -> it.invoke(item) }

                        // WriteAsString writes toString(), primitives and strings pass as they
                        // are, and anything else becomes a nested map or value.
                        if (writeAsString)
                            valueGetMap[attr] = { item: T -> it.invoke(item)?.toString() }
                        else if (type.isPrimitive || String::class.java.isAssignableFrom(type))
                            valueGetMap[attr] = { item: T -> it.invoke(item) }
                        else
                            valueGetMap[attr] = { item: T ->
                                it.invoke(item)?.let {
                                    // Uses the reader of the value's runtime class, so a subclass
                                    // instance is written with its own properties.
                                    getReader(it.javaClass).writeObject(it)
                                }
                            }
                    }
            }
            // Keep only properties that can be both read and written
            valueGetMap.keys.subtract(valueSetMap.keys).plus(valueSetMap.keys.subtract(valueGetMap.keys))
                    .forEach {
                        // A name found only as a getter or only as a setter is dropped from both
                        // maps; for example getClass gives "class" with no setter. valueRawGetMap
                        // keeps such getters for the default pass and writeRaw.
                        valueGetMap.remove(it)
                        valueSetMap.remove(it)
                    }

            // Public fields, inherited ones included; static and final fields are ignored.
            targetClass.fields.forEach {
                if (!Modifier.isStatic(it.modifiers) && !Modifier.isFinal(it.modifiers)) {
                    val name = it.name
                    // Accessor methods take precedence, so a field whose name a getter or setter
                    // already claimed is left to them.
                    if (!valueSetMap.containsKey(name) && !valueGetMap.containsKey(name)) {

                        valueRawGetMap[name] = { item: T -> it.get(item) }

                        val writeAsString = it.getAnnotation(WriteAsString::class.java) != null

                        val type = it.type
                        if (writeAsString)
                            valueGetMap[name] = { item: T -> it.get(item).toString() }
                        // Only true primitives take this path; boxed fields such as Integer go to
                        // the object branch, where readObject converts them. Conversion errors
                        // here are not caught.
                        if (type.isPrimitive) {
                            valueSetMap[name] = { item: T, value: Any? ->
                                currentParseValueForErrors = "Primitive field value $name in $targetClass"

                                if (value != null) {
                                    val annotation = it.getAnnotation(NumberRange::class.java)
                                    if (annotation != null)
                                        it.set(item, convertNumberTo(value, type, annotation.from, annotation.to))
                                    else
                                        it.set(item, convertNumberTo(value, type))
                                }
                            }
                            // When WriteAsString applies, the toString getter set above stays in
                            // place.
                            if (!writeAsString)
                                valueGetMap[name] = { item: T -> it.get(item) }
                        } else if (String::class.java.isAssignableFrom(type)) {
                            valueSetMap[name] = { item: T, value: Any? ->

                                currentParseValueForErrors = "String value $name in $targetClass"
                                it.set(item, value?.toString())
                            }
                            if (!writeAsString)
                                valueGetMap[name] = { item: T -> it.get(item) }
                        } else {
                            // The converted value is set with no type check, so Field.set itself
                            // rejects a mismatch.
                            valueSetMap[name] = { item: T, value: Any? ->

                                currentParseValueForErrors = "Value $name in $targetClass of type $type"
                                it.set(item, readObject(value, type))
                            }
                            if (!writeAsString)
                                valueGetMap[name] = { item: T ->
                                    it.get(item)?.let {
                                        getReader(it.javaClass).writeObject(it)
                                    }
                                }
                        }
                    }
                }
            }
            // Remember the default value of every optional property, so writeObject can skip unchanged values
            if (!Modifier.isAbstract(targetClass.modifiers))
                // Collects the annotations of every method and field belonging to each property,
                // to see whether it is Required.
                valueRawGetMap.forEach { (name, function) ->
                    val key = if (name.startsWith("get")) name.substring(3).decapitalize(Locale.ROOT) else name
                    val requiredSet = ArrayList<Annotation>()
                    targetClass.methods.forEach {
                        var attr = it.name
                        if (attr.startsWith("get") || attr.startsWith("set")) {
                            // Names are cut at the first '$', so a method such as getWidth$extra
                            // also counts as "width".
                            attr = attr.substring(3).let {
                                val el = it.indexOf("\$")
                                if (el != -1)
                                    return@let it.substring(0, el)
                                return@let it
                            }.decapitalize(Locale.ROOT)
                        }
                        if (key == attr) {
                            requiredSet += it.annotations
                        }
                    }
                    targetClass.fields.find { it.name == key }?.let {
                        requiredSet += it.annotations
                    }

                    // Required properties get no default, so writeObject writes them even when
                    // unchanged.
                    if (requiredSet.find { it is Required } == null) {
                        val objectInstance = try {
                            // A fresh instance is built per property. If construction fails, the
                            // return leaves init() entirely, so no later property gets a default
                            // either.
                            targetClass.newInstance()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            return
                        }

                        try {
                            // The value read from the fresh instance is the default; if it records
                            // width 0, an object whose width is 0 omits width when written.
                            valueDefaultMap[key] = function(objectInstance)
                        } catch (e: InvocationTargetException) {
                            // An unset lateinit property reports
                            // UninitializedPropertyAccessException and silently gets no default;
                            // other invocation failures are printed, and other exception types
                            // escape.
                            if (e.targetException.javaClass != UninitializedPropertyAccessException::class.java) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
        }

        // Set when the class has public parseRaw or writeRaw methods; writeObject and readObject
        // check them before the property maps.
        private var hasParser: Boolean = false
        private var hasWriter: Boolean = false

        // Property name to value on a freshly built instance, used by writeObject to skip
        // unchanged values.
        private val valueDefaultMap = linkedMapOf<String, Any?>()
        // Unconverted getters, kept even for names dropped from valueGetMap.
        private val valueRawGetMap = linkedMapOf<String, (T) -> Any?>()
        // Getters producing the written form: a raw value, a string or a nested map.
        private val valueGetMap = linkedMapOf<String, (T) -> Any?>()
        // Setters that convert a raw map value and store it on the instance.
        private val valueSetMap = linkedMapOf<String, (T, Any?) -> Unit>()

        // Set by each setter before conversion so error messages name the property; it holds the
        // last property this reader touched.
        private var currentParseValueForErrors = "Unknown"

        // from and to are accepted but not enforced
        private fun convertNumberTo(@Suppress("MemberVisibilityCanBePrivate") value: Any?, returnType: Class<*>, from: Double = -Double.MAX_VALUE, to: Double = Double.MAX_VALUE): Any? {
            // The type is picked by lowercase simple name, so primitive and boxed types share the
            // branches below.
            val rt = returnType.simpleName.lowercase(Locale.ROOT)
            // The value must already be a Boolean; a null or any other type makes the cast throw.
            if (rt == "boolean") {
                return value as Boolean
            }

            // A null, or a value whose text is "null", gives null.
            if (value != null && value.toString() != "null") {
                if (value !is Number) {
                    if (value is Boolean)
                        throw IllegalArgumentException("Boolean given, but Number required")
                    throw IllegalArgumentException("$currentParseValueForErrors is not a NumberType it's $value")
                }

                // Narrowing follows Kotlin's Number conversions; for example 2.7 as int gives 2,
                // and 65 as char gives 'A'.
                return when (rt) {
                    "int", "integer" -> value.toInt()
                    "float" -> value.toFloat()
                    "double" -> value.toDouble()
                    "byte" -> value.toByte()
                    "short" -> value.toShort()
                    "long" -> value.toLong()
                    "char" -> value.toInt().toChar()
                    else -> throw IllegalArgumentException("$currentParseValueForErrors has a not supported Type $rt")
                }
            }
            return null
        }

        // Tries the conversions in a fixed order: parse methods, null, arrays, lists, enums,
        // direct assignment, numbers, then a nested reader.
        private fun readObject(fromObject: Any?, returnType: Class<*>): Any? {
            // A result from a parse, forValue or parseRaw method wins over every other conversion.
            var value = readParsableTypes(fromObject, returnType)
            if (value != null) {
                return value
            } else if (fromObject == null) {
                return null
            } else if (returnType.isArray) {
                val componentType = returnType.componentType
                if (componentType.isPrimitive)
                    value = readPrimaryArray(fromObject, returnType)
                else value = readObjectArray(fromObject, returnType)

            } else if (List::class.java.isAssignableFrom(returnType)) {
                throw RuntimeException("List<> type is unsupported, use Array instead. readObject: $fromObject, $returnType")
            } else if (returnType.isEnum) {
                // Names are normalised before lookup, so "top-left" or "top/left" both match
                // TOP_LEFT; an unmatched name throws.
                value = fromObject.toString().uppercase(Locale.ROOT).replace("-", "_").replace("/", "_")
                        .let { name ->
                            returnType.enumConstants.firstOrNull { (it as Enum<*>).name == name }
                                    ?: throw IllegalArgumentException("No enum constant ${returnType.canonicalName}.$name")
                        }
            } else if (returnType.isAssignableFrom(fromObject.javaClass)) {
                // A value already of the target type is used unchanged.
                value = fromObject
            } else if (PRIMITIVE_NAMES.contains(returnType.simpleName.lowercase(Locale.ROOT))) {
                // Boxed number and Boolean targets go through convertNumberTo.
                value = convertNumberTo(fromObject, returnType)
            } else {
                // Other types need a nested reader, and either its parseRaw or a map of
                // properties.
                val readNext = getReader(returnType)
                if (readNext.hasParser) {
                    value = readNext.readRaw(fromObject)
                } else if (fromObject is Map<*, *>)
                    value = readNext.readObjectMap(fromObject as Map<String, *>)
                else {
                    // No conversion applies, so the error is logged and null is returned.
                    Log.e(TAG, "$currentParseValueForErrors = $fromObject not convertible to $returnType, mapper not match.")
                }
            }


            return value
        }

        // Builds an instance and passes the raw value to the "parseRaw" entry of valueSetMap. Any
        // exception is logged and turns into null.
        fun readRaw(fromObject: Any?): Any? {
            if (fromObject == null) {
                return null
            }
            try {
                val objectInstance = targetClass.newInstance()
                valueSetMap["parseRaw"]!!(objectInstance, fromObject)
                return objectInstance
            } catch (e: Exception) {
                // On failure the error is logged and null is returned.
                Log.e(TAG, "$currentParseValueForErrors could not be parsed: ${e.message}", e)
                return null
            }
        }

        private fun readObjectArray(fromObject: Any?, returnType: Class<*>): Array<Any?> {
            // The cast accepts only an ArrayList, the form the array branches expect.
            val value = fromObject as ArrayList<*>

            val componentType = returnType.componentType
                    ?: throw RuntimeException("Configuration try to read Array without componentType $fromObject")

            // The array is created with the real component type so that a setter expecting, for
            // example, String[] accepts it.
            @Suppress("UNCHECKED_CAST")
            val nativeArray = java.lang.reflect.Array.newInstance(componentType, value.size) as Array<Any?>

            value.forEachIndexed { index, it ->
                currentParseValueForErrors = "A Array Value at index $index in $targetClass of type $returnType"

                // A null element, or one that converts to null, leaves its slot at the array
                // default of null.
                nativeArray[index] = readObject(it, componentType) ?: return@forEachIndexed
            }

            return nativeArray
        }

        // Converts each element through Number (Boolean for boolean arrays); a null or mismatched
        // element makes the cast throw.
        private fun readPrimaryArray(fromObject: Any?, returnType: Class<*>): Any {
            val value = fromObject as ArrayList<*>

            val componentType = returnType.componentType
                    ?: throw RuntimeException("$currentParseValueForErrors try to read Array without componentType $fromObject")

            // Primitive class names are the lowercase keywords, so "int" here means int[].
            return when (componentType.name) {
                "int" -> Array(value.size) { (value[it] as Number).toInt() }.toIntArray()
                "short" -> Array(value.size) { (value[it] as Number).toShort() }.toShortArray()
                "boolean" -> Array(value.size) { (value[it] as Boolean) }.toBooleanArray()
                "double" -> Array(value.size) { (value[it] as Number).toDouble() }.toDoubleArray()
                "long" -> Array(value.size) { (value[it] as Number).toLong() }.toLongArray()
                "float" -> Array(value.size) { (value[it] as Number).toFloat() }.toFloatArray()
                "char" -> Array(value.size) { (value[it] as Number).toInt().toChar() }.toCharArray()
                "byte" -> Array(value.size) { (value[it] as Number).toByte() }.toByteArray()
                else -> {
                    throw RuntimeException("$currentParseValueForErrors can't convert native array of type: $returnType from value: $fromObject")
                }
            }
        }

        // Looks for a public parse, forValue or parseRaw method on the target type, including
        // inherited ones.
        fun readParsableTypes(fromObject: Any?, returnType: Class<*>): Any? {
            try {
                // Prefer the parse method of the most derived declaring class
                val parserMethod = returnType.methods.fold(null as Method?) { found, method ->
                    if (method.name in PARSE_METHODS
                            && (found == null || found.declaringClass.isAssignableFrom(method.declaringClass))) method
                    else found
                }

                // The first parameter of the chosen method decides what it receives.
                if (parserMethod != null) {
                    val parameterType = parserMethod.parameterTypes[0]

                    // The raw value is passed only when the parse parameter accepts the target
                    // type itself; a String parameter gets toString() (a null value yields null),
                    // and anything else gets null.
                    val toParse = if (parameterType.isAssignableFrom(returnType))
                        fromObject
                    else if (String::class.java.isAssignableFrom(parameterType))
                        fromObject?.toString() ?: return null
                    else null

                    // A static method's return value is the result; otherwise a new instance is
                    // created, the method is called on it, and the instance is returned while the
                    // method's own return value is ignored.
                    return if (Modifier.isStatic(parserMethod.modifiers)) {
                        parserMethod.invoke(null, toParse)
                    } else {
                        returnType.newInstance().apply {
                            parserMethod.invoke(this, toParse)
                        }
                    }
                }
            } catch (e: InvocationTargetException) {
                // Only exceptions thrown inside the parse method are caught and turn into null;
                // failures creating the instance propagate.
                e.printStackTrace()
            }

            return null
        }

        // Builds an instance either through a static fromValue(Map) factory or by applying each
        // map entry to a new instance.
        fun readObjectMap(value: Map<String, *>): T {
            try {
                // getDeclaredMethod does not search superclasses, and the null receiver means
                // fromValue must be static.
                val parseMethod = targetClass.getDeclaredMethod("fromValue", Map::class.java)
                @Suppress("UNCHECKED_CAST")
                return parseMethod.invoke(null, value) as T
            } catch (noSuchMethod: NoSuchMethodException) {
                // Without a factory, map keys go through setValue in map order; unknown keys are
                // only logged.
                try {
                    val objectInstance = targetClass.newInstance()

                    value.forEach { entry -> setValue(objectInstance, entry.key, entry.value) }
                    return objectInstance

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Reached when construction or a setter fails; the failure has already been printed.
            throw RuntimeException()
        }

        // Unknown keys are logged with the call stack and ignored, so extra data does not stop a
        // read.
        fun setValue(objectInstance: T, key: String, value: Any?) {
            if (null == valueSetMap[key]) {
                Log.e(TAG, "Configuration contains unsupported value $key in $objectInstance: \n${CallStackUtils.getCallStack()}")
            } else
                valueSetMap[key]!!(objectInstance, value)
        }

        // The branch order matters: strings and WriteAsString classes first, then writeRaw,
        // collections, numbers, and finally the property map.
        fun writeObject(pesdkFile: Any?): Any? {
            if (pesdkFile == null)
                return null
            else if (String::class.java.isAssignableFrom(targetClass)
                    || targetClass.getAnnotation(WriteAsString::class.java) != null)
                return pesdkFile.toString()
            else if (hasWriter) {
                @Suppress("UNCHECKED_CAST")
                return writeRaw(pesdkFile as T)
            } else if (targetClass.isArray) {
                // Arrays and lists both become lists, each element written by the reader of its
                // runtime class; null elements stay null.
                return (pesdkFile as Array<*>).map { it?.let { getReader(it.javaClass).writeObject(it) } }
            } else if (List::class.java.isAssignableFrom(targetClass)) {
                return (pesdkFile as List<*>).map { it?.let { getReader(it.javaClass).writeObject(it) } }
            } else if (Map::class.java.isAssignableFrom(targetClass)) {
                // Keys must be non-null and must write to a non-null value, or the !! throws.
                return (pesdkFile as Map<*, *>).map {
                    getReader(it.key!!.javaClass).writeObject(it.key)!! to it.value?.let {
                        getReader(it.javaClass).writeObject(it)
                    }
                }.toMap()
            } else if (PRIMITIVE_NAMES.contains(targetClass.simpleName.lowercase(Locale.ROOT))) {
                // Boxed values are passed through convertNumberTo, which returns numbers in the
                // same type and Booleans unchanged.
                return convertNumberTo(pesdkFile, targetClass)
            } else if (targetClass.isPrimitive) {
                return pesdkFile
            } else {
                @Suppress("UNCHECKED_CAST")
                val typedInstance = pesdkFile as T
                // A property whose raw value equals its recorded default is left out; for example
                // width 0 against a default of 0 writes nothing for width.
                return valueGetMap.map {
                    if (valueDefaultMap.containsKey(it.key)
                            && valueDefaultMap[it.key] == valueRawGetMap[it.key]?.invoke(typedInstance)
                    ) null
                    else it.key to it.value(typedInstance)
                }.filterNotNull().toMap()
            }
        }

        // Calls the class's writeRaw getter and writes its result with the reader of that result's
        // runtime class.
        fun writeRaw(value: T): Any? {

            if (value == null) {
                return null
            }
            val invoke = valueRawGetMap["writeRaw"]!!
            // A null from writeRaw is written as null.
            val write = invoke(value) ?: return null
            return getReader(write.javaClass).writeObject(write)
        }

        companion object {
            /**
             * Method names that readParsableTypes treats as parsers.
             */
            private val PARSE_METHODS = arrayOf("parse", "forValue", "parseRaw")
            /**
             * Compared with lowercase simple names: "int" and "integer" cover int and Integer, and
             * the other entries cover both primitive and boxed forms.
             */
            private val PRIMITIVE_NAMES = ArrayList<String>().apply {
                add("boolean")
                add("byte")
                add("short")
                add("long")
                add("char")
                add("int")
                add("integer")
                add("double")
                add("float")
            }
        }

        // This block comes after the map and flag declarations, so they are initialised before
        // init() fills them. Numbers, primitives, arrays and enums skip the scan and rely on
        // writeObject's own branches.
        init {
            if (!PRIMITIVE_NAMES.contains(targetClass.simpleName.lowercase(Locale.ROOT))
                    && !targetClass.isArray
                    && !targetClass.isPrimitive
                    && !targetClass.isEnum
            ) {
                init()
            }
        }
    }


    private const val TAG = "ImglyConfigLoader"


    /**
     * A string without "://" is treated as a resource name, and anything else is parsed as a URI.
     */
    fun parseUri(fileBase: String): Uri {

        val uri: Uri

        if (!fileBase.contains("://")) {
            val context = AppContext.getAppContext()

            val resources = context.resources
            // getIdentifier returns 0 when nothing matches, so drawable is tried first, then raw,
            // then a lookup with no default type.
            var id = resources.getIdentifier(fileBase, "drawable", context.packageName)

            if (id == 0)
                id = resources.getIdentifier(fileBase, "raw", context.packageName)
            if (id == 0)
                id = resources.getIdentifier(fileBase, null, context.packageName)

            // An unresolved name is parsed as a relative URI string.
            uri = if (id != 0) Decoder.resourceToUri(resources, id) else Uri.parse(fileBase)
        } else {
            uri = Uri.parse(fileBase)
        }

        return uri
    }

}
