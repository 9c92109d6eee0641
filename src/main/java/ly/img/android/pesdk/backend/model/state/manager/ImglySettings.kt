package ly.img.android.pesdk.backend.model.state.manager

import android.os.Parcel
import ly.img.android.Feature
import ly.img.android.IMGLYProduct
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.utils.DataSourceArrayList
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Base of the editor's settings whose values are declared as delegated properties. Each value
 * knows its default, the events it triggers when it changes, whether it is written to a parcel,
 * and how it is saved and restored for undo/redo.
 */
abstract class ImglySettings : Settings<ImglySettings.Event> {
    /** Settings of this kind trigger events by name only. */
    enum class Event

    private val values: ArrayList<Value<*>> = ArrayList()

    /** Values read from a parcel, handed to the values in the order they are declared. */
    private var restoredValues: Array<Any?>? = null

    private var created = false

    constructor() : super()

    constructor(parcel: Parcel?) : super(parcel) {
        if (parcel != null) {
            val count = parcel.readInt()
            restoredValues = Array(count) {
                if (parcel.readInt() == 1) parcel.readValue(javaClass.classLoader) else NOT_WRITTEN
            }
        }
    }

    /**
     * A setting value: read and written through property delegation.
     *
     * @param defaultValue   the value until one is set
     * @param associatedType  the class of the value
     * @param REVERT_STRATEGY how the value takes part in undo/redo
     * @param persistent      as the SDK's declarations give it; a parcel holds every value
     * @param containerTags   the events triggered when the value changes
     * @param setFilter      maps a value before it is stored
     * @param getFilter      maps the stored value when it is read
     * @param onChanged      told of each stored change
     * @param validator      a value it refuses is not stored
     * @param initialValue   makes the first value instead of defaultValue
     */
    open class Value<T>(
        private val defaultValue: T,
        val associatedType: Class<*>,
        @Suppress("PropertyName") val REVERT_STRATEGY: RevertStrategy = RevertStrategy.PRIMITIVE,
        val persistent: Boolean = true,
        val containerTags: Array<String> = arrayOf(),
        private val setFilter: ((T) -> T)? = null,
        private val getFilter: ((T) -> T)? = null,
        private val onChanged: ((T) -> Unit)? = null,
        private val validator: ((T) -> Boolean)? = null,
        private val initialValue: (() -> T)? = null,
    ) : ReadWriteProperty<ImglySettings, T> {
        private var owner: ImglySettings? = null
        private var index = -1
        private var hasValue = false
        private var current: T? = null

        /** Whether a value was set since the settings were made. */
        var isChanged = false
            private set

        internal fun bind(settings: ImglySettings, index: Int, restored: Any?, hasRestored: Boolean) {
            owner = settings
            this.index = index
            if (hasRestored) {
                @Suppress("UNCHECKED_CAST")
                current = asAssociatedType(restored) as T
                hasValue = true
            }
        }

        /** A parcel gives a list back as an ArrayList; the value gets the list type it declares. */
        private fun asAssociatedType(restored: Any?): Any? =
            if (restored is List<*> && !associatedType.isInstance(restored) &&
                DataSourceArrayList::class.java.isAssignableFrom(associatedType)) {
                associatedType.constructors.first {
                    it.parameterTypes.size == 1 && it.parameterTypes[0].isAssignableFrom(ArrayList::class.java)
                }.newInstance(restored)
            } else {
                restored
            }

        @Suppress("UNCHECKED_CAST")
        internal fun rawValue(): T {
            if (!hasValue) {
                current = initialValue?.invoke() ?: defaultValue
                hasValue = true
            }
            return current as T
        }

        internal fun restore(value: Any?): Boolean {
            @Suppress("UNCHECKED_CAST")
            val newValue = value as T
            val changed = rawValue() != newValue
            current = newValue
            hasValue = true
            return changed
        }

        internal fun resetToDefault() {
            restore(initialValue?.invoke() ?: defaultValue)
            isChanged = false
        }

        override fun getValue(thisRef: ImglySettings, property: KProperty<*>): T {
            val value = rawValue()
            return getFilter?.invoke(value) ?: value
        }

        fun b(thisRef: ImglySettings, property: KProperty<*>): T = getValue(thisRef, property)

        override fun setValue(thisRef: ImglySettings, property: KProperty<*>, value: T) {
            val newValue = setFilter?.invoke(value) ?: value
            if (validator != null && !validator.invoke(newValue)) {
                return
            }
            if (hasValue && current == newValue) {
                return
            }
            current = newValue
            hasValue = true
            isChanged = true
            onChanged?.invoke(newValue)
            for (key in containerTags) {
                thisRef.notifyChanged(key)
            }
        }
    }

    /** A value, under the name the video settings use. */
    open class Property<T>(
        defaultValue: T,
        associatedType: Class<*>,
        @Suppress("LocalVariableName") REVERT_STRATEGY: RevertStrategy = RevertStrategy.PRIMITIVE,
        persistent: Boolean = true,
        containerTags: Array<String> = arrayOf(),
        setFilter: ((T) -> T)? = null,
        getFilter: ((T) -> T)? = null,
        onChanged: ((T) -> Unit)? = null,
        validator: ((T) -> Boolean)? = null,
        initialValue: (() -> T)? = null,
    ) : Value<T>(defaultValue, associatedType, REVERT_STRATEGY, persistent, containerTags, setFilter, getFilter, onChanged, validator, initialValue) {
        private var readLock: (() -> Unit)? = null
        private var readUnlock: (() -> Unit)? = null
        private var writeLock: (() -> Unit)? = null
        private var writeUnlock: (() -> Unit)? = null

        /**
         * A value that is read under the given read lock and written under the given write lock,
         * for values that other threads change in place.
         */
        constructor(
            defaultValue: T,
            associatedType: Class<*>,
            REVERT_STRATEGY: RevertStrategy,
            persistent: Boolean,
            containerTags: Array<String>,
            setFilter: ((T) -> T)?,
            readLock: () -> Unit,
            readUnlock: () -> Unit,
            writeLock: () -> Unit,
            writeUnlock: () -> Unit
        ) : this(defaultValue, associatedType, REVERT_STRATEGY, persistent, containerTags, setFilter) {
            this.readLock = readLock
            this.readUnlock = readUnlock
            this.writeLock = writeLock
            this.writeUnlock = writeUnlock
        }

        override fun getValue(thisRef: ImglySettings, property: KProperty<*>): T {
            readLock?.invoke()
            try {
                return super.getValue(thisRef, property)
            } finally {
                readUnlock?.invoke()
            }
        }

        override fun setValue(thisRef: ImglySettings, property: KProperty<*>, value: T) {
            writeLock?.invoke()
            try {
                super.setValue(thisRef, property, value)
            } finally {
                writeUnlock?.invoke()
            }
        }
    }

    /** A value, under the name the UI configurations use. */
    open class PlainValue<T>(
        defaultValue: T,
        associatedType: Class<*>,
        @Suppress("LocalVariableName") REVERT_STRATEGY: RevertStrategy = RevertStrategy.PRIMITIVE,
        persistent: Boolean = true,
        containerTags: Array<String> = arrayOf(),
        setFilter: ((T) -> T)? = null,
        getFilter: ((T) -> T)? = null,
        onChanged: ((T) -> Unit)? = null,
        validator: ((T) -> Boolean)? = null,
        initialValue: (() -> T)? = null,
    ) : Value<T>(defaultValue, associatedType, REVERT_STRATEGY, persistent, containerTags, setFilter, getFilter, onChanged, validator, initialValue)

    /**
     * A value triggering the given events, kept for undo/redo as is and written to a parcel.
     */
    protected fun <T> settingsProperty(defaultValue: T, vararg keys: String): Value<T> =
        register(Value(defaultValue, (defaultValue as Any?)?.javaClass ?: Any::class.java,
            RevertStrategy.PRIMITIVE, true, arrayOf(*keys), null, null, null, null, null))

    /**
     * A value of the given type triggering the given events. With a [feature], a new value is
     * stored only while that feature is allowed.
     */
    protected fun <T> settingsProperty(
        defaultValue: T,
        associatedType: Class<*>,
        revertStrategy: RevertStrategy,
        persistent: Boolean,
        keys: Array<String>,
        feature: Feature? = null,
    ): Value<T> = register(Value(defaultValue, associatedType, revertStrategy, persistent, keys,
        null, null, null, if (feature == null) null else { _: T -> isFeatureAllowed(feature) }, null))

    protected inline fun <reified T> addSettingsProperty(
        defaultValue: T,
        revertStrategy: RevertStrategy = RevertStrategy.PRIMITIVE,
        keys: Array<String> = arrayOf(),
        persistentPassword: Boolean = true,
    ): Value<T> = registerValue(Value(defaultValue, T::class.java, revertStrategy, persistentPassword, keys,
        null, null, null, null, null))

    @PublishedApi
    internal fun <T> registerValue(value: Value<T>): Value<T> = register(value)

    private fun <T> register(value: Value<T>): Value<T> {
        val restored = restoredValues
        val index = values.size
        val hasRestored = restored != null && index < restored.size && restored[index] !== NOT_WRITTEN
        value.bind(this, index, if (hasRestored) restored!![index] else null, hasRestored)
        values.add(value)
        return value
    }

    /**
     * Delegates made by a subclass with `by Value(...)` register themselves on first use.
     */
    private fun ensureRegistered() {
        // Values made through settingsProperty/addSettingsProperty are registered at once; the
        // others are found through the delegate fields of the concrete class.
        var klass: Class<*>? = javaClass
        while (klass != null && klass != ImglySettings::class.java) {
            for (field in klass.declaredFields) {
                if (Value::class.java.isAssignableFrom(field.type)) {
                    field.isAccessible = true
                    val value = field.get(this) as Value<*>?
                    if (value != null && values.none { it === value }) {
                        register(value)
                    }
                }
            }
            klass = klass.superclass
        }
    }

    internal fun notifyChanged(key: String) {
        triggerEvent(key)
    }

    /** Undo/redo applies to these settings when one of their values takes part in it. */
    override fun canRevert(): Boolean = hasRevertibleValues()

    /** Whether any value takes part in undo/redo. */
    fun hasRevertibleValues(): Boolean {
        @Suppress("SENSELESS_COMPARISON")
        if (values == null) {
            // Asked while the base class is still being made: no values yet.
            return false
        }
        ensureRegistered()
        return isUndoable() && values.any { it.REVERT_STRATEGY != RevertStrategy.NONE }
    }

    /** The current values, saved as their strategies ask, for undo/redo. */
    fun createValueDump(): Array<Any?> {
        ensureRegistered()
        return Array(values.size) { i ->
            val value = values[i]
            val raw = value.rawValue()
            when (value.REVERT_STRATEGY) {
                RevertStrategy.NONE -> null
                RevertStrategy.PRIMITIVE -> raw
                RevertStrategy.CLONE_REVERT -> Settings.SaveState.clone(raw)
                RevertStrategy.REVERTIBLE_INTERFACE -> (raw as Revertible<*>?)?.createSaveState()
                RevertStrategy.SETTINGS_LIST_REVERT -> (raw as List<*>?)?.let { ArrayList(it) }
            }
        }
    }

    /**
     * Which values count when a saved state is compared with a newer one (SaveState.nonEquals
     * reads the markers of the older state): every value that takes part in undo/redo.
     */
    fun getChangeMarkers(): Array<Boolean> {
        ensureRegistered()
        return Array(values.size) { values[it].REVERT_STRATEGY != RevertStrategy.NONE }
    }

    /**
     * Restores the values of a dump made by createValueDump; true if any value changed.
     */
    @Suppress("UNCHECKED_CAST")
    fun revertValueDump(dump: Array<Any?>?): Boolean {
        if (dump == null) return false
        ensureRegistered()
        var changed = false
        for (i in 0 until minOf(dump.size, values.size)) {
            val value = values[i]
            when (value.REVERT_STRATEGY) {
                RevertStrategy.NONE -> Unit
                RevertStrategy.PRIMITIVE -> changed = value.restore(dump[i]) || changed
                RevertStrategy.CLONE_REVERT -> changed = value.restore(Settings.SaveState.clone(dump[i])) || changed
                RevertStrategy.REVERTIBLE_INTERFACE -> {
                    (value.rawValue() as Revertible<Any?>?)?.revertState(dump[i])
                    changed = true
                }
                RevertStrategy.SETTINGS_LIST_REVERT -> {
                    // The list keeps its identity; its entries are set back to the saved ones.
                    val list = value.rawValue() as MutableList<Any?>?
                    val saved = dump[i] as List<*>?
                    if (list != null && saved != null && list != saved) {
                        list.clear()
                        list.addAll(saved)
                        changed = true
                    }
                }
            }
        }
        return changed
    }

    /** Sets the settings back to their defaults; subclasses reset what their values leave out. */
    open fun reset() {
        resetValues()
    }

    /** Sets every value back to its default. */
    open fun resetValues() {
        ensureRegistered()
        for (value in values) {
            value.resetToDefault()
        }
    }

    /** Whether the settings take part in undo/redo. */
    open fun isUndoable(): Boolean = true

    /** Whether the settings' feature is enabled for the product. */
    open fun M(): Boolean = isFeatureSupported()

    /** Resets the settings, when their feature allows it. */
    open fun C() {
        if (M()) {
            resetValues()
        }
    }

    /** Set-up once the settings are attached for the first time. */
    open fun onCreate() {
    }

    /** Set-up of the UI configurations, once attached for the first time. */
    open fun onCreateUiConfig() {
    }

    override fun onAttached() {
        super.onAttached()
        if (!created) {
            created = true
            ensureRegistered()
            onCreate()
            onCreateUiConfig()
        }
    }

    fun h0(feature: Feature): Boolean = hasFeature(feature)

    fun v0(): IMGLYProduct = product

    open fun isFeatureSupported(): Boolean = true

    protected open fun isFeatureAllowed(feature: Feature?): Boolean =
        if (feature != null) hasFeature(feature) else true

    /** Whether a value was set since the settings were made. */
    open fun hasChanges(): Boolean {
        ensureRegistered()
        return values.any { it.isChanged }
    }

    open fun hasPendingChanges(): Boolean = hasChanges()

    open fun isAutoSaved(): Boolean = true

    open fun isAvailableForExport(): Boolean = isFeatureSupported()

    public override fun clone(): Any = super.clone()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        ensureRegistered()
        dest.writeInt(values.size)
        for (value in values) {
            // Every value goes to the editor's activity, the persistent = false ones too: the load
            // source is one, and the editor opens nothing without it.
            dest.writeInt(1)
            dest.writeValue(value.rawValue())
        }
    }

    private companion object {
        /** Marks a value the parcel holds nothing for. */
        val NOT_WRITTEN = Any()
    }
}
