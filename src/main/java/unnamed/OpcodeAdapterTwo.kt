// ComposeUiNode is @PublishedApi internal in the ui module; the node setters below use it as inline compose code does.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_TYPE_ARGUMENT")
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)

package unnamed

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Updater
import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.compose.ui.node.ComposeUiNode
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.OnApplyWindowInsetsListener
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.ObjectConstructor
import com.minonia.android.features.printservice.util.PrintServiceHandler
import com.minonia.android.util.Logger2
import java.io.File
import java.nio.file.CopyOption
import java.nio.file.Files
import java.nio.file.OpenOption
import java.nio.file.Path
import java.util.ArrayList
import java.util.HashMap
import org.apache.commons.io.function.IOFunction
import org.apache.commons.io.function.IOTriFunction
import org.apache.commons.lang3.function.FailableIntToLongFunction
import org.apache.commons.lang3.function.FailableLongFunction
import org.apache.commons.lang3.function.FailableLongToIntFunction
import org.apache.commons.lang3.function.FailableObjLongConsumer
import org.apache.commons.lang3.function.FailableToBooleanFunction
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.ui.layout.MeasurePolicy

// _opcode selects which operation the shared overrides perform
class OpcodeAdapterTwo(@JvmField val _opcode: Int) :
DoubleFunction,
com.google.android.datatransport.TransportScheduleCallback,
LibraryVersionComponent.VersionExtractor<Context>,
com.google.firebase.components.ComponentFactory<Any?>,
ObjectConstructor<Any?>,
PrintServiceHandler,
OnApplyWindowInsetsListener,
IOFunction<Any?, Any?>,
FailableIntToLongFunction<Throwable>,
FailableLongFunction<Any?, Throwable>,
FailableLongToIntFunction<Throwable>,
FailableObjLongConsumer<Any?, Throwable>,
FailableToBooleanFunction<Any?, Throwable>
{
    /**
     * Builds a new FirebaseSessionsRegistrar per call and uses the factory at index 3 of its
     * component list; a shorter list throws IndexOutOfBoundsException.
     */
    override fun create(container: com.google.firebase.components.ComponentContainer): Any? {
        return FirebaseSessionsRegistrar().components[3].factory.create(container)
    }

    override fun construct(): Any? {
        // Opcode 14 yields an empty ArrayList. Every other opcode yields an empty LinkedHashMap,
        // which keeps insertion order.
        when (_opcode) {
            // gson's default-implementation constructors (a collection, a map); their lambdas are private.
            14 -> return ArrayList<Any?>()
            else -> return LinkedHashMap<Any?, Any?>()
        }
    }

    /**
     * This and the following Failable overrides delegate to library no-ops, returning 0, null and
     * 0L.
     */
    override fun applyAsInt(value: Long): Int {
        return FailableLongToIntFunction.nop<Throwable>().applyAsInt(value)
    }

    override fun apply(value: Long): Any? {
        return FailableLongFunction.nop<Any?, Throwable>().apply(value)
    }

    override fun applyAsLong(value: Int): Long {
        return FailableIntToLongFunction.nop<Throwable>().applyAsLong(value)
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // system bars plus display cutout
        val tappableInsets = insets.getInsets(135)
        // Throws ClassCastException unless the parent gives the view layout params that carry
        // margins.
        val lpApply = view.layoutParams as ViewGroup.MarginLayoutParams
        // Only the left, bottom and right margins take the insets; the top margin keeps its
        // current value.
        lpApply.leftMargin = tappableInsets.left
        lpApply.bottomMargin = tappableInsets.bottom
        lpApply.rightMargin = tappableInsets.right
        // Setting the params back makes the view request a layout, so the new margins take effect.
        view.layoutParams = lpApply
        return WindowInsetsCompat.CONSUMED
    }

    override fun extract(context: Context): String {
        // Returns the declared minimum SDK as decimal text, so 26 gives "26"; a null
        // applicationInfo gives "".
        return context.applicationInfo?.minSdkVersion?.toString() ?: ""
    }

    /**
     * Library no-op: always false.
     */
    override fun applyAsBoolean(input: Any?): Boolean {
        return FailableToBooleanFunction.nop<Any?, Throwable>().applyAsBoolean(input)
    }

    override fun onSchedule(error: Exception?) {
    }

    override fun apply(input: Any?): Any? {
        when (_opcode) {
            // Opcode 21 returns the size in bytes as a Long. Opcode 23 returns a guessed MIME
            // type, which may be null when nothing recognizes the file. Other opcodes return the
            // input unchanged.
            21 -> return Files.size(input as Path)
            23 -> return Files.probeContentType(input as Path)
            else -> return input
        }
    }

    fun apply(first: Any?, second: Any?, third: Any?): Any? {
        val path = first as Path
        when (_opcode) {
            // Opcode 20 writes the bytes and returns the path; with no options the file is created
            // or truncated. Other opcodes copy the file to second and return the target, failing
            // on an existing target unless REPLACE_EXISTING is given.
            20 -> return Files.write(path, second as ByteArray, *(third as Array<out OpenOption>))
            else -> return Files.copy(path, second as Path, *(third as Array<out CopyOption>))
        }
    }

    override fun accept(obj: Any?, value: Long) {
        // Library no-op: ignores both arguments.
        FailableObjLongConsumer.nop<Any?, Throwable>().accept(obj, value)
    }

    // sRGB transfer function: encoded component to linear, sign kept
    override fun invoke(value: Double): Double {
        // Worked values: 0.5 takes the power branch, giving (0.9478672985781991 * 0.5 +
        // 0.05213270142180095)^2.4 ≈ 0.526^2.4 ≈ 0.214. An input of 0.02 takes the linear branch,
        // giving ≈ 0.00155. An input of -0.5 gives ≈ -0.214.
        val magnitude = if (value < 0.0) -value else value
        return Math.copySign(if (magnitude >= 0.04045) Math.pow(0.9478672985781991 * magnitude + 0.05213270142180095, 2.4) else magnitude * 0.07739938080495357, value)
    }

    companion object {
        /**
         * Float.hashCode is the raw bit pattern, so 1.0f with seed 0 and multiplier 1 returns
         * 1065353216. Int overflow wraps.
         */
        @JvmStatic
        fun hashFloatMix(value: Float, seed: Int, multiplier: Int): Int {
            return (value.hashCode() + seed) * multiplier
        }
        /**
         * Forwards both strings and the spread array to log.log, then returns a new empty Bundle
         * unrelated to that call.
         */
        @JvmStatic
        fun logAndCreateBundle(log: Logger2, dimensions: String, supports: String, incrementCredits: Array<Any?>): Bundle {
            log.log(dimensions, supports, *incrementCredits)
            return Bundle()
        }
        /**
         * n counts from the end, so 1 returns the last element; 0 or a value above the size throws
         * IndexOutOfBoundsException.
         */
        @JvmStatic
        fun getFromEnd(n: Int, tabIndex: ArrayList<*>): Any? {
            return tabIndex[tabIndex.size - n]
        }
        /**
         * File.toString is the path as given, so "dir: " with File("a/b") gives "dir: a/b"; a null
         * file gives "dir: null".
         */
        @JvmStatic
        fun appendFile(acceptor: File?, format: String): String {
            return format + acceptor
        }
        @JvmStatic
        fun logAndNewBuilder(log: Logger2, dimensions: String, supports: String, incrementCredits: Array<Any?>, format: String): StringBuilder {
            log.log(dimensions, supports, *incrementCredits)
            return StringBuilder(format)
        }
        /**
         * Class.toString adds "class " or "interface ", so String::class.java appends "class
         * java.lang.String".
         */
        @JvmStatic
        fun appendClass(cls: Class<*>?, format: String): String {
            return format + cls
        }
        @JvmStatic
        fun appendObject(obj: Any?, format: String, path: String?): String {
            return format + obj + path
        }
        /**
         * The caller's builder stays modified, and an unknown resId throws
         * Resources.NotFoundException.
         */
        @JvmStatic
        fun appendResourceString(declaredLocale: Resources, resId: Int, format: StringBuilder): String {
            return format.append(declaredLocale.getString(resId)).toString()
        }
        @JvmStatic
        fun concatFiveStrings(str0: String, str1: String?, str2: String?, str3: String?, str4: String?): String {
            return str0 + str1 + str2 + str3 + str4
        }
        /**
         * If key equals key_2, value_2 replaces value.
         */
        @JvmStatic
        fun putTwoEntries(value: Int, hashtable: HashMap<String, Any>, key: String, value_2: Int, key_2: String) {
            hashtable.put(key, value)
            hashtable.put(key_2, value_2)
        }
        /**
         * Measure policy through the first composer and locals through the second, each set only
         * on insertion or change. The key-hash setter is returned for the caller to apply.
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
    }
}
