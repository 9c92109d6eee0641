// ComposeUiNode is @PublishedApi internal in the ui module; the node setters below use it as inline compose code does.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_TYPE_ARGUMENT")
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)

package unnamed

import android.net.Uri
import androidx.compose.runtime.Updater
import androidx.compose.ui.node.ComposeUiNode
import com.google.android.gms.internal.mlkit_vision_common.zzae
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform
import com.google.firebase.encoders.FieldDescriptor
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.ObjectConstructor
import java.io.InputStream
import java.nio.file.CopyOption
import java.nio.file.FileVisitOption
import java.nio.file.FileVisitor
import java.nio.file.Files
import java.nio.file.OpenOption
import java.nio.file.Path
import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.Reflection
import org.apache.commons.io.function.IOBiConsumer
import org.apache.commons.io.function.IOFunction
import org.apache.commons.io.function.IOPredicate
import org.apache.commons.io.function.IOQuadFunction
import org.apache.commons.io.function.IOTriFunction
import org.apache.commons.lang3.function.FailableIntToDoubleFunction
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.res.dimensionResource

// _opcode selects which operation the shared overrides perform
class OpcodeAdapterOne(@JvmField val _opcode: Int) :
com.google.android.datatransport.Transformer<Any?, Any?>,
com.google.firebase.components.ComponentFactory<Any?>,
ObjectConstructor<Any?>,
IOFunction<Any?, Any?>,
IOBiConsumer<Any?, Any?>,
IOPredicate<Any?>,
FailableIntToDoubleFunction<Throwable>
{
    /**
     * Builds a new FirebaseSessionsRegistrar on every call and delegates to the factory at index 5
     * of its component list. A list with fewer than six entries throws IndexOutOfBoundsException.
     */
    override fun create(container: com.google.firebase.components.ComponentContainer): Any? {
        return FirebaseSessionsRegistrar().components[5].factory.create(container)
    }

    override fun construct(): Any? {
        // gson's default-implementation constructor; its own lambda is private, so the default is built here.
        return ArrayList<Any?>()
    }

    /**
     * Delegates to the library's no-op, so every int maps to 0.0.
     */
    override fun applyAsDouble(value: Int): Double {
        return FailableIntToDoubleFunction.nop<Throwable>().applyAsDouble(value)
    }

    override fun test(input: Any?): Boolean {
        return input == null
    }

    override fun apply(input: Any?): Any? {
        // Any opcode other than 16 and 21 reaches the else branch and returns an open directory
        // stream over the path, which the caller must close.
        return when (_opcode) {
            // Opcode 16 renders the crash report as JSON text and returns that text's UTF-8 bytes.
            // Any other input type throws ClassCastException.
            16 -> CrashlyticsReportJsonTransform().reportToJson(input as CrashlyticsReport).toByteArray(java.nio.charset.Charset.forName("UTF-8"))
            // Opcode 21 loads the entire file into one array, so the whole file must fit in
            // memory.
            21 -> Files.readAllBytes(input as Path)
            else -> Files.newDirectoryStream(input as Path)
        }
    }

    fun apply(first: Any?, second: Any?, third: Any?): Any? {
        when (_opcode) {
            // Opcode 22 writes each element as a UTF-8 line and returns the path; an empty options
            // array gives create, truncate and write. Other opcodes copy the stream into the path
            // and return the byte count. They fail on an existing target unless REPLACE_EXISTING
            // is among the options.
            22 -> return Files.write(first as Path, second as Iterable<CharSequence>, *(third as Array<out OpenOption>))
            else -> return Files.copy(first as InputStream, second as Path, *(third as Array<out CopyOption>))
        }
    }

    fun apply(first: Any?, second: Any?, third: Any?, fourth: Any?): Any? {
        // Walks from the start path at most third levels deep and returns the start path; a depth
        // of 0 visits only the start file.
        return Files.walkFileTree(first as Path, second as Set<FileVisitOption>, third as Int, fourth as FileVisitor<Path>)
    }

    override fun accept(first: Any?, second: Any?) {
    }

    companion object {
        /**
         * A null list appends "null"; "ids=" with listOf(1, 2) gives "ids=[1, 2]".
         */
        @JvmStatic
        fun concatList(prefix: String, other: List<*>?): String {
            return prefix + other
        }
        /**
         * Equal strings collapse, so the set grows by zero to four entries.
         */
        @JvmStatic
        fun addFourStrings(set: HashSet<String>, str0: String, str1: String, str2: String, str3: String) {
            set.add(str0)
            set.add(str1)
            set.add(str2)
            set.add(str3)
        }
        /**
         * Nulls append as "null". The returned text is the whole buffer, including anything it
         * held before.
         */
        @JvmStatic
        fun appendThreeStrings(sb: StringBuilder, first: String?, second: String?, third: String?): String {
            sb.append(first)
            sb.append(second)
            sb.append(third)
            return sb.toString()
        }
        @JvmStatic
        fun newBuilderOfThree(first: String, second: String?, third: String?): StringBuilder {
            return StringBuilder(first).append(second).append(third)
        }
        @JvmStatic
        fun concatStrings(prefix: String, other: String?): String {
            return prefix + other
        }
        /**
         * The string comes first and the Uri's toString follows; a null uri appends "null".
         */
        @JvmStatic
        fun appendUri(uri: Uri?, other: String): String {
            return other + uri
        }
        /**
         * The long is appended in decimal, and the caller's buffer stays modified.
         */
        @JvmStatic
        fun appendLongThenString(value: Long, tail: String?, sb: StringBuilder): String {
            sb.append(value)
            sb.append(tail)
            return sb.toString()
        }
        /**
         * Counts from the end: for "abc", i = 1 reads index 2 and returns 'c'. An i of 0 or above
         * the length throws StringIndexOutOfBoundsException.
         */
        @JvmStatic
        fun charFromEnd(i: Int, s: String): Char {
            return s[s.length - i]
        }
        /**
         * Because the string comes first, the int and char join as text: "x", 5 and 'a' give
         * "x5a".
         */
        @JvmStatic
        fun concatIntChar(prefix: String, value: Int, text: Char): String {
            return prefix + value + text
        }
        /**
         * Class.name uses the binary form, so a nested class reads Outer$Inner and an int array
         * [I.
         */
        @JvmStatic
        fun appendClassName(cls: Class<*>, sb: StringBuilder, ext: String?) {
            sb.append(cls.name)
            sb.append(ext)
        }
        @JvmStatic
        fun joinIntBetween(value: Int, prefix: String, suffix: String?): String {
            return prefix + value + suffix
        }
        /**
         * Int overflow wraps silently; hash 1, seed 30, multiplier 31 give (30 + 1) * 31 = 961.
         */
        @JvmStatic
        fun hashMix(hash: Int, seed: Int, multiplier: Int): Int {
            return (seed + hash) * multiplier
        }
        /**
         * toHexString treats the value as unsigned, lowercase and unpadded: 255 gives "ff" and -1
         * gives "ffffffff".
         */
        @JvmStatic
        fun appendHex(sb: StringBuilder, value: Int): String {
            sb.append(Integer.toHexString(value))
            return sb.toString()
        }
        /**
         * The measure policy goes through the first composer and the locals through the second.
         * Updater.set runs a setter only on insertion or when the value changed. The key-hash
         * setter is returned, not applied, so the caller must apply it.
         */
        @JvmStatic
        fun setUpComposeNode(composer: Composer, color: MeasurePolicy, composer_impl: Composer, composerImpl: CompositionLocalMap): Function2<*, *, *> {
            Updater<ComposeUiNode>(composer).set(color, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer_impl).set(composerImpl, ComposeUiNode.SetResolvedCompositionLocals)
            return ComposeUiNode.SetCompositeKeyHash
        }
        /**
         * Creates a zzae, passes tag to its zza, attaches what zzb returns as the builder's
         * property, then builds the descriptor.
         */
        @JvmStatic
        fun buildEncoder(tag: Int, builder: FieldDescriptor.Builder): FieldDescriptor {
            val encoder = zzae()
            encoder.zza(tag)
            builder.withProperty(encoder.zzb())
            return builder.build()
        }
        /**
         * The result of Reflection.mutableProperty1 is not kept; the caller gets the reference as
         * constructed.
         */
        @JvmStatic
        fun createMutablePropertyReference(owner: Class<*>?, name: String, signature: String, inheritedTokens: Int): MutablePropertyReference1Impl {
            val reference = MutablePropertyReference1Impl(owner, name, signature, inheritedTokens)
            Reflection.mutableProperty1(reference)
            return reference
        }
        /**
         * A skip of 1 reads index size - 1, the last element; for size 3 that is index 2.
         */
        @JvmStatic
        fun lastElementFromEnd(skip: Int, declaredLocale: MutableVector<*>): Any? {
            return declaredLocale[declaredLocale.size - skip]
        }
        /**
         * Must run inside composition. The height comes from the dimension resource layoutId, so
         * that id must name a dimen.
         */
        @Composable
        fun applyLayoutModifier(layoutId: Int) {
            Spacer(Modifier.height(dimensionResource(layoutId)))
        }
    }
}
