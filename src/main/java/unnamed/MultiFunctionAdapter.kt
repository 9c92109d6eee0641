// ComposeUiNode is @PublishedApi internal in the ui module; the node setters below use it as inline compose code does.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_TYPE_ARGUMENT")
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)

package unnamed

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.compose.runtime.Composer
import androidx.compose.ui.node.ComposeUiNode

import com.att.astb.lib.util.LogUtil
import com.google.android.gms.internal.mlkit_common.zzay
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.encoders.FieldDescriptor
import com.google.firebase.encoders.proto.AtProtobuf
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.ObjectConstructor

import java.nio.file.FileVisitOption
import java.nio.file.Files
import java.nio.file.LinkOption
import java.nio.file.Path
import java.nio.file.attribute.BasicFileAttributes
import java.nio.file.attribute.FileAttribute
import java.util.HashMap
import java.util.Locale

import kotlin.jvm.internal.Intrinsics

import org.apache.commons.io.function.IOFunction
import org.apache.commons.io.output.NullOutputStream
import org.apache.commons.io.output.ThresholdingOutputStream
import org.apache.commons.lang3.function.FailableToIntFunction

/** Picks what each interface method does from [type]. */
class MultiFunctionAdapter(@JvmField val type: Int) :
    Deferred.DeferredHandler<Any?>,
    ComponentFactory<Any?>,
    ObjectConstructor<Any?>,
    IOFunction<Any?, Any?>,
    FailableToIntFunction<Any?, Throwable> {

    /**
     * For type 25 and 26, o must be a Path or a ClassCastException is thrown. 25 returns the link
     * target, and 26 returns whether a file was deleted. Any other type only checks that o is a
     * ThresholdingOutputStream and returns the shared NullOutputStream.
     */
    override fun apply(o: Any?): Any? = when (type) {
        25 -> Files.readSymbolicLink(o as Path)
        26 -> Files.deleteIfExists(o as Path)
        else -> { o as ThresholdingOutputStream; NullOutputStream.INSTANCE }
    }

    // Three-argument path operations; kept as a plain method because IOTriFunction's andThen clashes with IOFunction's.
    @Suppress("UNCHECKED_CAST")
    fun apply(o: Any?, o1: Any?, o2: Any?): Any? {
        // The cast happens before the switch, so every type needs o to be a Path. o2 must be a
        // real array of the matching option type, because it is spread into the varargs call.
        val path = o as Path
        return when (type) {
            // o1 is the maximum walk depth, so 0 visits only the start path itself.
            23 -> Files.walk(path, o1 as Int, *(o2 as Array<FileVisitOption>))
            24 -> Files.readAttributes(path, o1 as Class<BasicFileAttributes>, *(o2 as Array<LinkOption>))
            else -> Files.createTempDirectory(path, o1 as String?, *(o2 as Array<FileAttribute<*>>))
        }
    }

    /**
     * o is passed to the nop function, so the result never depends on its value.
     */
    override fun applyAsInt(o: Any?): Int = FailableToIntFunction.nop<Any?, Throwable>().applyAsInt(o)

    /**
     * A new registrar is built on every call, and the factory of the first component it lists does
     * the work.
     */
    override fun create(container: ComponentContainer): Any? = TransportRegistrar().components[0].factory.create(container)

    // gson's default-implementation constructor; its own lambda is private, so the default is built here.
    override fun construct(): Any? = ArrayList<Any?>()

    // Nothing to do once the deferred value is available.
    override fun handle(provider: Provider<Any?>) {}

    companion object {
        @JvmStatic
        fun logException(e: Exception, builder: StringBuilder) {
            // A null message is appended as the text "null".
            builder.append(e.message)
            LogUtil.LogMe(builder.toString())
        }

        @JvmStatic
        fun sendConcatenatedMessage(params: String, eCode: String?, logger: com.dalvarel.YesHttp.core.Request.RequestLogger) {
            logger.debug(params + eCode)
        }

        @JvmStatic
        fun createMap(key: String, value: String): HashMap<String, String> {
            val jsonParam = HashMap<String, String>()
            jsonParam.put(key, value)
            return jsonParam
        }

        @JvmStatic
        fun concatWithLong(elapsedRealtime: Long, label: String): String {
            return label + elapsedRealtime
        }

        @JvmStatic
        fun concatFour(prefix: String?, str1: String?, str2: String?, str3: String?): String {
            // A null prefix throws at the !!, while null later parts are appended as "null".
            return StringBuilder(prefix!!).append(str1).append(str2).append(str3).toString()
        }

        @JvmStatic
        fun concatTwo(prefix: String?, label: String?): StringBuilder {
            // Unlike concatFour, a null prefix here becomes "null" instead of throwing.
            return StringBuilder().append(prefix).append(label)
        }
    }
}

fun updateComposeNode(
    key: Int,
    composer: Composer,
    hash: Int,
    block: Function2<Any?, Any?, Unit>
) {
    // Call order is kept: updateRememberedValue(key) goes before apply(hash, block).
    composer.updateRememberedValue(key)
    // The composer records block to run against the current node, with hash as its argument.
    composer.apply<Int, Any?>(hash, block)
}

fun getComposeUiNodeConstructor(companion: ComposeUiNode.Companion, changed: Composer): Function0<ComposeUiNode> {
    // The constructor is fetched before changed.startReusableNode() is called, and it is returned unchanged.
    val constructor = ComposeUiNode.Constructor
    changed.startReusableNode()
    return constructor
}

fun setDrawScopeOffset(drawScope: androidx.compose.ui.graphics.drawscope.CanvasDrawScope.DrawParams, offset: Long) {
    // Pops one save level off the canvas before the size is replaced. The Long is passed to Size
    // as its packed value.
    drawScope.canvas.restore()
    drawScope.size = androidx.compose.ui.geometry.Size(offset)
}

fun appendThree(string: StringBuilder, s: String?, json: String?, s2: String?) {
    string.append(s)
    string.append(json)
    string.append(s2)
}

/**
 * The list's content-based hashCode feeds in, and the Int math wraps on overflow. For example,
 * hashCode 10, number1 2 and number2 31 give 372.
 */
fun <T> combineHash(
    mTokens: MutableList<T>,
    number1: Int,
    number2: Int
): Int = (mTokens.hashCode() + number1) * number2

fun createIntent(context: Context, clazz: Class<*>?, bundle: Bundle?): Intent {
    val intent = Intent(context, clazz)
    // A null bundle throws at the !! before any extras are added.
    intent.putExtras(bundle!!)
    return intent
}

fun concatWithInt(value: Int, prefix: String, str1: String?, str2: String?): String {
    // For example, 5, "a", "b" and null give "a5bnull".
    return prefix+ value + str1+ str2
}

fun encodeIntProto(value: Int, encoderContext: FieldDescriptor.Builder): FieldDescriptor {
    // The field tag is built from value, then attached to the given builder, which is changed in
    // place before it is built.
    val protoEncoder = AtProtobuf.builder()
    protoEncoder.tag(value)
    encoderContext.withProperty(protoEncoder.build())
    return encoderContext.build()
}

fun encodeIntValue(value: Int, encoderContext: FieldDescriptor.Builder): FieldDescriptor {
    // Follows the same steps as encodeIntProto, but through zzay, zza and zzb.
    val protoEncoder = zzay()
    protoEncoder.zza(value)
    encoderContext.withProperty(protoEncoder.zzb())
    return encoderContext.build()
}

fun concatWithBoolean(prefix: String, boolean: Boolean): String {
    // For example, "x" and true give "xtrue".
    return prefix+ boolean
}

fun concatIntStrings(num: Int, str1: String?, str2: String?): StringBuilder {
    // A null str1 throws. 3, "a" and "b" give "a3b".
    return StringBuilder(str1!!).append(num).append(str2)
}

fun concatLongStrings(prefix: String?, elapsedRealtime: Long, label: String?): StringBuilder {
    // A null prefix throws. Null label text is appended as "null".
    return StringBuilder(prefix!!).append(elapsedRealtime).append(label)
}

fun toLowerCaseLocale(
    locale: Locale?,
    methodName: String,
    s: String,
    currentLocale: Locale,
    message: String
): String {
    // locale is only null-checked, and a null throws with methodName in its message. The
    // lowercasing itself uses currentLocale.
    Intrinsics.checkNotNullExpressionValue(locale, methodName)
    val lowerCase = s.lowercase(currentLocale)
    Intrinsics.checkNotNullExpressionValue(lowerCase, message)
    return lowerCase
}

