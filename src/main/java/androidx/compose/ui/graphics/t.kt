/*
 * Holds one value whose type is fixed by the chosen constructor, and most methods cast that value
 * to the type they need. These methods cover sync preference toggles, reads of manifest meta-data,
 * building a task from a provider, a weak-reference property delegate, and an ASM Remapper. In the
 * remapper, p dispatches on a Type's sort, recursing for array elements and calling l for method
 * descriptors, while l calls p for each argument and return type. k, m, o, q and r all end in i,
 * which looks keys up in the held map. With the (key, value) constructor that map has one entry,
 * so every other key gives null and callers keep the original name.
 */
package androidx.compose.ui.graphics

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.coroutines.DispatcherProviderFactory
import com.minonia.android.notification.NotificationManager
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.gui.callback.BackgroundTaskCallback
import com.minonia.mobilecomponents.android.dvtransfer.download.transport.DuplicateCheckTask
import com.minonia.mobilecomponents.android.dvtransfer.workers.RemoteAvailabilityChecker
import java.lang.ref.WeakReference
import java.util.Collections
import kotlin.reflect.KProperty
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import net.bytebuddy.jar.asm.Type

/**
 * Every method casts heldValue to the type it needs, so it only works on an instance built with the
 * matching constructor; otherwise the cast throws ClassCastException.
 */
open class t : net.bytebuddy.jar.asm.commons.Remapper {
    // Holds the single value given to the constructor; its type depends on which constructor was used
    private var heldValue: Any?

    constructor(syncConfigurationPrefHelper: SyncConfigurationPrefHelper) {
        this.heldValue = syncConfigurationPrefHelper
    }

    constructor(value: Any?) {
        this.heldValue = value
    }

    constructor() {
        // d() casts back to this same type, so it pairs with this constructor.
        this.heldValue = androidx.compose.ui.graphics.b()
    }

    /**
     * Turns on both the photo and video sync settings, after which s() reports true.
     */
    fun b() {
        (this.heldValue as SyncConfigurationPrefHelper).setSyncEnabled("photos.sync", true)
        (this.heldValue as SyncConfigurationPrefHelper).setSyncEnabled("videos.sync", true)
    }

    constructor(context: Context) {
        // When the application has no meta-data the empty bundle is stored, so f, g and e return
        // null instead of failing.
        this.heldValue = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData ?: Bundle.EMPTY
    }

    /**
     * Null means the key is absent, which lets callers tell an unset flag from an explicit false.
     */
    public fun f(): Boolean? {
        val bundle: Bundle = this.heldValue as Bundle
        if (bundle.containsKey("firebase_sessions_enabled")) {
            return bundle.getBoolean("firebase_sessions_enabled")
        }
        return null
    }

    public fun g(): Duration? {
        val bundle: Bundle = this.heldValue as Bundle
        if (bundle.containsKey("firebase_sessions_sessions_restart_timeout")) {
            // The stored integer counts seconds, e.g. 1800 becomes a 30-minute Duration.
            return bundle.getInt("firebase_sessions_sessions_restart_timeout").toDuration(DurationUnit.SECONDS)
        }
        return null
    }

    public fun e(): Double? {
        val bundle: Bundle = this.heldValue as Bundle
        if (bundle.containsKey("firebase_sessions_sampling_rate")) {
            return bundle.getDouble("firebase_sessions_sampling_rate")
        }
        return null
    }

    constructor(dispatcherProvider: DispatcherProviderFactory?, downloadTransportClientProvider: dagger.internal.Provider<*>?) {
        // c() calls get on this provider each time it builds a task.
        this.heldValue = downloadTransportClientProvider
    }

    /**
     * Needs heldValue to be a NotificationManager, which only the constructor taking Any? can
     * supply.
     */
    public open fun a() {
        (this.heldValue as NotificationManager).cancelAll()
    }

    constructor(key: String, value: String?) {
        // The map is immutable and holds exactly one entry, so i answers only for this key.
        this.heldValue = Collections.singletonMap(key, value)
    }

    public fun d(): b? {
        return this.heldValue as b?
    }

    public fun k(owner: String?, name: String): String {
        // A field key joins owner and name with a dot, e.g. owner a/B and name x look up a/B.x,
        // and a null owner gives null.x.
        val mapped: String? = this.i("${owner}.${name}")
        return mapped ?: name
    }

    public fun m(owner: String?, name: String, descriptor: String): String {
        // A method key appends the descriptor with no separator, e.g. a/B.run()V, so overloads map
        // separately.
        val mapped: String? = this.i("${owner}.${name}${descriptor}")
        return mapped ?: name
    }

    public fun n(signature: String?, isField: Boolean): String? {
        if (signature == null) {
            return null
        }
        val signatureReader: net.bytebuddy.jar.asm.signature.SignatureReader = net.bytebuddy.jar.asm.signature.SignatureReader(signature)
        val signatureWriter: net.bytebuddy.jar.asm.signature.SignatureWriter = net.bytebuddy.jar.asm.signature.SignatureWriter()
        val signatureRemapper: net.bytebuddy.jar.asm.commons.SignatureRemapper = net.bytebuddy.jar.asm.commons.SignatureRemapper(signatureWriter, this)
        // Field signatures are a single type and are read with acceptType, while class and method
        // signatures go through accept; the writer collects the remapped text.
        if (isField) {
            signatureReader.acceptType(signatureRemapper)
        } else {
            signatureReader.accept(signatureRemapper)
        }
        return signatureWriter.toString()
    }

    public fun j(descriptor: String): String {
        // Parses a field descriptor, remaps it through p and writes it back out as a descriptor.
        return this.p(Type.getType(descriptor)).getDescriptor()
    }

    // Remaps array, object and method types; every other sort is returned unchanged
    private fun p(type: Type): Type {
        when (type.getSort()) {
            9 -> {
                // Rebuilds the descriptor as one '[' per dimension plus the remapped element
                // descriptor, e.g. [[La/B; with a/B mapped to c/D becomes [[Lc/D;.
                val descriptorBuilder: StringBuilder = StringBuilder()
                for (i in 0 until type.getDimensions()) {
                    descriptorBuilder.append('[')
                }
                val remappedSubtype: Type = this.p(type.getElementType())
                descriptorBuilder.append(remappedSubtype.getDescriptor())
                return Type.getType(descriptorBuilder.toString())
            }

            10 -> {
                val remappedInternalName: String? = this.i(type.getInternalName())
                // An unmapped class gives back the same Type instance.
                return if (remappedInternalName != null) Type.getObjectType(remappedInternalName) else type
            }

            11 -> {
                val remappedDescriptor: String = this.l(type.getDescriptor())
                return Type.getMethodType(remappedDescriptor)
            }

            else -> {
                return type
            }
        }
    }

    public fun l(methodDescriptor: String): String {
        // The no-argument void descriptor is returned without being parsed.
        if ("()V" == methodDescriptor) {
            return methodDescriptor
        }
        val stringBuilder: StringBuilder = StringBuilder()
        stringBuilder.append('(')
        val argumentTypes: Array<Type> = Type.getArgumentTypes(methodDescriptor)
        for (argumentType: Type in argumentTypes) {
            val remappedArgumentType: Type = this.p(argumentType)
            stringBuilder.append(remappedArgumentType.getDescriptor())
        }
        val returnType: Type = Type.getReturnType(methodDescriptor)
        // For the Type.VOID_TYPE instance ")V" is written directly and not passed through p().
        if (returnType === Type.VOID_TYPE) {
            stringBuilder.append(")V")
        } else {
            stringBuilder.append(')')
            val remappedReturnType: Type = this.p(returnType)
            stringBuilder.append(remappedReturnType.getDescriptor())
        }
        return stringBuilder.toString()
    }

    public fun o(internalName: String?): String? {
        if (internalName == null) {
            return null
        }
        // A null name passes through; otherwise the remapped internal name, or the input when
        // unmapped.
        return this.p(Type.getObjectType(internalName)).getInternalName()
    }

    public fun q(exceptions: Array<String>): Array<String> {
        // The input is cloned before its first write, so the caller's array is never modified, and
        // an empty input is returned as is.
        var remapped: Array<String>? = null
        for (i in exceptions.indices) {
            val internalName: String = exceptions[i]
            val remappedInternalName: String? = this.o(internalName)
            if (remappedInternalName != null) {
                if (remapped == null) {
                    remapped = exceptions.clone()
                }
                remapped[i] = remappedInternalName
            }
        }
        return remapped ?: exceptions
    }

    public fun r(value: Any?): Any? {
        if (value is Type) {
            return this.p(value)
        } else if (value is net.bytebuddy.jar.asm.Handle) {
            val handle: net.bytebuddy.jar.asm.Handle = value
            // ASM numbers the field get and put handle kinds 1 to 4, so those tags get field-style
            // name and descriptor remapping, and all higher tags are treated as methods.
            val isField: Boolean = handle.getTag() <= 4
            val owner: String? = handle.getOwner()
            val name: String = handle.getName()
            val remappedOwner: String? = this.o(owner)
            val remappedMethodName: String = if (isField) this.k(owner, name) else this.m(owner, name, handle.getDesc())
            val remappedDescriptor: String = if (isField) this.j(handle.getDesc()) else this.l(handle.getDesc())
            return net.bytebuddy.jar.asm.Handle(handle.getTag(), remappedOwner, remappedMethodName, remappedDescriptor, handle.isInterface())
        } else if (value !is net.bytebuddy.jar.asm.ConstantDynamic) {
            // Strings, numbers and other constants are returned unchanged.
            return value
        } else {
            val invokeDynamic: net.bytebuddy.jar.asm.ConstantDynamic = value
            val numBootstrapArguments: Int = invokeDynamic.getBootstrapMethodArgumentCount()
            val remappedBootstrapArguments: Array<Any?> = arrayOfNulls(numBootstrapArguments)
            for (i in 0 until numBootstrapArguments) {
                // Bootstrap arguments go back through r(), so Type and handle values inside them are
                // remapped too.
                remappedBootstrapArguments[i] = this.r(invokeDynamic.getBootstrapMethodArgument(i))
            }
            val descriptor: String = invokeDynamic.getDescriptor()
            val name: String = invokeDynamic.getName()
            val remappedName: String? = this.i(".${name}${descriptor}")
            // The bootstrap method goes back through r, which returns a Handle for a Handle input.
            return net.bytebuddy.jar.asm.ConstantDynamic(
                    remappedName ?: name,
                    this.j(descriptor),
                    this.r(invokeDynamic.getBootstrapMethod()) as net.bytebuddy.jar.asm.Handle?,
                    *remappedBootstrapArguments
            )
        }
    }

    // The signature remapper asks map for each name; it answers from the same mapping as i.
    override fun map(key: String): String? = i(key)

    @Suppress("UNCHECKED_CAST")
    public fun i(key: String): String? {
        // Throws ClassCastException unless heldValue is a Map, and returns null for keys it does
        // not hold.
        return (this.heldValue as Map<String, String?>)[key]
    }

    public fun h(thisRef: Any?, property: KProperty<*>): Any? {
        // Delegate getter that returns the referent, or null once it has been collected or if null
        // was set.
        val weakRef: WeakReference<*> = this.heldValue as WeakReference<*>
        return weakRef.get()
    }

    public fun t(thisRef: Any?, property: KProperty<*>, callback: Any?) {
        // Delegate setter that wraps the new value weakly, so this delegate does not keep the
        // callback alive.
        this.heldValue = WeakReference<Any?>(callback)
    }

    public fun c(maxRetryCount: Long, downloadTransportTaskCallback: BackgroundTaskCallback<*>?, numberOfNotifications: Long?): DuplicateCheckTask {
        // Each call resolves the provider again and creates a new DispatcherProvider for the task.
        return DuplicateCheckTask(
                (this.heldValue as dagger.internal.Provider<*>).get() as RemoteAvailabilityChecker,
                DispatcherProvider(),
                maxRetryCount,
                downloadTransportTaskCallback,
                numberOfNotifications
        )
    }

    public fun s(): Boolean {
        // True if either sync setting is on, and the video setting is not read when photos is
        // already enabled.
        return (this.heldValue as SyncConfigurationPrefHelper).isSettingEnabled("photos.sync") || (this.heldValue as SyncConfigurationPrefHelper).isSettingEnabled("videos.sync")
    }
}
