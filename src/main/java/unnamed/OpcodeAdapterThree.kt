// ComposeUiNode is @PublishedApi internal in the ui module; the node setters below use it as inline compose code does.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_TYPE_ARGUMENT")
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)

package unnamed

import android.content.Context
import android.content.res.Resources
import android.view.View
import androidx.compose.animation.core.n
import androidx.compose.runtime.Updater
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.input.i0
import androidx.compose.ui.text.TextInclusionStrategy
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.OnApplyWindowInsetsListener
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.crypto.tink.internal.p
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.ObjectConstructor
import java.nio.file.CopyOption
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.attribute.FileAttribute
import java.util.Hashtable
import kotlin.jvm.internal.Intrinsics
import org.apache.commons.io.function.IOFunction
import org.apache.commons.io.function.IOPredicate
import org.apache.commons.io.function.IOQuadFunction
import org.apache.commons.io.function.IOTriFunction
import org.apache.commons.lang3.function.FailableDoubleToIntFunction
import org.apache.commons.lang3.function.FailableToDoubleBiFunction
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.ui.layout.MeasurePolicy

// _opcode selects which operation the shared overrides perform
class OpcodeAdapterThree(@JvmField val _opcode: Int) :
TextInclusionStrategy,
i0,
p.a<androidx.compose.ui.text.android.selection.b, Any>,
LibraryVersionComponent.VersionExtractor<Context>,
com.google.firebase.components.ComponentFactory<Any?>,
Continuation<Any?, Any?>,
com.google.android.datatransport.Transformer<Any?, Any?>,
ObjectConstructor<Any?>,
OnApplyWindowInsetsListener,
IOFunction<Any?, Any?>,
IOPredicate<Any?>,
FailableDoubleToIntFunction<Throwable>,
FailableToDoubleBiFunction<Any?, Any?, Throwable>
{
    /**
     * Opcode 16 uses index 0 of a new FirebaseInstallationsRegistrar's component list. Any other
     * opcode uses index 2 of a new FirebaseSessionsRegistrar's list. A list that is too short
     * throws IndexOutOfBoundsException.
     */
    override fun create(container: com.google.firebase.components.ComponentContainer): Any? {
        when (_opcode) {
            16 -> return FirebaseInstallationsRegistrar().components[0].factory.create(container)
            else -> return FirebaseSessionsRegistrar().components[2].factory.create(container)
        }
    }

    override fun construct(): Any? {
        // gson's default-implementation constructor; its own lambda is private, so the default is built here.
        return ArrayList<Any?>()
    }

    /**
     * Library no-op: every double maps to 0.
     */
    override fun applyAsInt(value: Double): Int {
        return FailableDoubleToIntFunction.nop<Throwable>().applyAsInt(value)
    }

    override fun then(task: Task<Any?>): Any? {
        return 403
    }

    /**
     * Rect.overlaps uses strict comparisons, so rectangles sharing only an edge do not count.
     * (0,0,10,10) and (10,0,20,10) give false.
     */
    override fun isIncluded(first: androidx.compose.ui.geometry.Rect, second: androidx.compose.ui.geometry.Rect): Boolean {
        return first.overlaps(second)
    }

    override fun l(key: androidx.compose.ui.text.android.selection.b): Any {
        return com.google.crypto.tink.mac.internal.b()
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // system bars plus display cutout
        val tappableInsets = insets.getInsets(135)
        // Replaces the existing padding on all four sides with the inset values, then returns
        // CONSUMED instead of passing the insets on.
        view.setPadding(tappableInsets.left, tappableInsets.top, tappableInsets.right, tappableInsets.bottom)
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * Features are tested in a fixed order and the first match wins, so a device declaring both
     * television and watch yields "tv". A device with none of the four yields an empty string.
     */
    override fun extract(context: Context): String {
        return if (context.packageManager.hasSystemFeature("android.hardware.type.television")) "tv" else if (context.packageManager.hasSystemFeature("android.hardware.type.watch")) "watch" else if (context.packageManager.hasSystemFeature("android.hardware.type.automotive")) "auto" else if (context.packageManager.hasSystemFeature("android.hardware.type.embedded")) "embedded" else ""
    }

    override fun applyAsDouble(value: Any?, value_1: Any?): Double {
        // Library no-op: every pair maps to 0.0.
        return FailableToDoubleBiFunction.nop<Any?, Any?, Throwable>().applyAsDouble(value, value_1)
    }

    override fun test(input: Any?): Boolean {
        return false
    }

    override fun apply(input: Any?): Any? {
        when (_opcode) {
            // Opcode 18 serializes the event extension through its own toByteArray. Other opcodes
            // return the FileStore holding the path and throw IOException when it cannot be read,
            // as for a missing path.
            18 -> return (input as com.google.firebase.messaging.reporting.MessagingClientEventExtension).toByteArray()
            else -> return Files.getFileStore(input as Path)
        }
    }

    fun apply(first: Any?, second: Any?, third: Any?): Any? {
        when (_opcode) {
            // Opcode 23 moves first to second and returns the target; an existing target throws
            // FileAlreadyExistsException unless REPLACE_EXISTING is given. Other opcodes create an
            // empty temp file in the default temp directory, where a null suffix becomes ".tmp".
            23 -> return Files.move(first as Path, second as Path, *(third as Array<out CopyOption>))
            else -> return Files.createTempFile(first as String?, second as String?, *(third as Array<out FileAttribute<*>>))
        }
    }

    fun apply(first: Any?, second: Any?, third: Any?, fourth: Any?): Any? {
        // Same as the temp-file branch above, but inside directory first, which must already
        // exist.
        return Files.createTempFile(first as Path, second as String?, third as String?, *(fourth as Array<out FileAttribute<*>>))
    }

    companion object {
        /**
         * Passes the five values to n.e one at a time in argument order. If one call throws, the
         * later values are never passed.
         */
        @JvmStatic
        fun checkFiveSizes(first: Int, second: Int, third: Int, fourth: Int, fifth: Int) {
            n.e(first)
            n.e(second)
            n.e(third)
            n.e(fourth)
            n.e(fifth)
        }
        /**
         * Long.hashCode XORs the two halves: value 1, hash 0 and multiplier 31 give 31. Int
         * overflow wraps.
         */
        @JvmStatic
        fun hashLongMix(value: Long, hash: Int, multiplier: Int): Int {
            return (value.hashCode() + hash) * multiplier
        }
        /**
         * Int arithmetic that wraps on overflow: 5, 2, 3 and 1 give (5 - 2) * 3 + 1 = 10.
         */
        @JvmStatic
        fun scaledOffset(baseIndex: Int, y: Int, x: Int, displayHeight: Int): Int {
            return (baseIndex - y) * x + displayHeight
        }
        /**
         * Same mix over String.hashCode: "a" hashes to 97, so hash 0 and multiplier 2 give 194.
         */
        @JvmStatic
        fun hashStringMix(hash: Int, multiplier: Int, displayHeight: String): Int {
            return (displayHeight.hashCode() + hash) * multiplier
        }
        /**
         * Either null appends "null", and the returned text covers the whole buffer.
         */
        @JvmStatic
        fun appendListAndString(sb: StringBuilder, list: List<*>?, str: String?): String {
            sb.append(list)
            sb.append(str)
            return sb.toString()
        }
        /**
         * Output order differs from parameter order, with int1 before str2: ("a", 1, "b", "c", 2)
         * gives "a1b2c".
         */
        @JvmStatic
        fun concatMixed(str0: String, int0: Int, str1: String?, str2: String?, int1: Int): String {
            return str0 + int0 + str1 + int1 + str2
        }
        /**
         * Float form of scaledOffset: 4, 1, 2 and 0.5 give (4 - 1) * 2 + 0.5 = 6.5.
         */
        @JvmStatic
        fun scaledOffsetFloat(baseX: Float, x: Float, baseOffset: Float, y: Float): Float {
            return (baseX - x) * baseOffset + y
        }
        /**
         * Throws NullPointerException naming expression when value is null. Otherwise value is
         * dropped and a new empty builder is returned.
         */
        @JvmStatic
        fun requireNonNullBuilder(value: String?, expression: String): StringBuilder {
            Intrinsics.checkNotNullExpressionValue(value, expression)
            return StringBuilder()
        }
        /**
         * The measure policy goes through the first composer and the locals through the second,
         * each set only on insertion or change. The returned key-hash setter is left for the
         * caller to apply.
         */
        @JvmStatic
        fun setUpComposeNode(composer: Composer, color: MeasurePolicy, composer_impl: Composer, composerImpl: CompositionLocalMap): Function2<*, *, *> {
            Updater<ComposeUiNode>(composer).set(color, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer_impl).set(composerImpl, ComposeUiNode.SetResolvedCompositionLocals)
            return ComposeUiNode.SetCompositeKeyHash
        }
        /**
         * Identical to setUpComposeNode; an edit to one does not reach the other.
         */
        @JvmStatic
        fun setUpComposeNodeImpl(composer: Composer, color: MeasurePolicy, composer_impl: Composer, composerImpl: CompositionLocalMap): Function2<*, *, *> {
            Updater<ComposeUiNode>(composer).set(color, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer_impl).set(composerImpl, ComposeUiNode.SetResolvedCompositionLocals)
            return ComposeUiNode.SetCompositeKeyHash
        }
        /**
         * Nulls append as "null", and the returned text includes whatever the buffer already held.
         */
        @JvmStatic
        fun appendFourStrings(sb: StringBuilder, first: String?, second: String?, third: String?, fourth: String?): String {
            sb.append(first)
            sb.append(second)
            sb.append(third)
            sb.append(fourth)
            return sb.toString()
        }
        /**
         * Same appends as appendFourStrings, but the caller reads the buffer itself.
         */
        @JvmStatic
        fun appendFourStringsVoid(sb: StringBuilder, first: String?, second: String?, third: String?, fourth: String?) {
            sb.append(first)
            sb.append(second)
            sb.append(third)
            sb.append(fourth)
        }
        /**
         * Stores resId under key, replacing any earlier entry, then returns the boolean resource
         * with id value. A missing id throws Resources.NotFoundException.
         */
        @JvmStatic
        fun putBooleanResource(hashtable: Hashtable<String, Boolean>, key: String, resId: Boolean, resources: Resources, value: Int): Boolean {
            hashtable.put(key, resId)
            return resources.getBoolean(value)
        }
    }
}
