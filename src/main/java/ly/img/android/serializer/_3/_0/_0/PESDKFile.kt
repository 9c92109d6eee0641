/*
 * Holds the top level of a serialized edit: the version, optional meta, image and asset library
 * data, and the operations applied to the image. It gives value equality over all of these and can
 * look up an operation by its class. The lateinit version and operations must be assigned before
 * equals, hashCode, toString or getOperation run, or Kotlin throws.
 */
package ly.img.android.serializer._3._0._0

import kotlin.reflect.KClass
import java.util.Arrays
import ly.img.android.serializer._3.type.IMGLYJsonSemVersion
import ly.img.android.serializer._3.type.Required

/**
 * entry point of our JSON structure
 */
class PESDKFile {

    /**
     * File version in semantic version format
     * @see [IMGLYJsonSemVersion]
     */
    lateinit var version: IMGLYJsonSemVersion

    /**
     * general data
     */
    var meta: PESDKFileMeta? = null

    /**
     * Image data
     */
    @Required
    var image: PESDKFileImage? = null

    /**
     * optional config for additional assets
     */
    var assetLibrary: PESDKFileAssetLibrary? = null

    /**
     * All operations applied on the image.
     *
     * @see [PESDKFileOperation]
     */
    lateinit var operations: Array<PESDKFileOperation>

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }

        other as PESDKFile

        if (version != other.version) {
            return false
        }
        if (meta != other.meta) {
            return false
        }
        if (image != other.image) {
            return false
        }
        if (assetLibrary != other.assetLibrary) {
            return false
        }
        // Arrays.equals compares the operations element by element, so equal operations in the
        // same order match even when they sit in distinct arrays; hashCode uses contentHashCode to
        // stay consistent with this.
        if (!Arrays.equals(operations, other.operations)) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = version.hashCode()
        result = 31 * result + (meta?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (assetLibrary?.hashCode() ?: 0)
        result = 31 * result + (operations.contentHashCode())
        return result
    }

    override fun toString(): String {
        return "PESDKFile(version=$version, meta=$meta, image=$image, assetLibrary=$assetLibrary, operations=${operations
                .contentToString()})"
    }

    /**
     * Returns the first operation whose runtime class is operationClass or a subclass of it. For
     * example, PESDKFileAdjustmentsOperation::class finds the adjustments entry; later matches are
     * ignored, and no match gives null.
     */
    fun <T : Any> getOperation(operationClass: KClass<T>): T? {
        for (operation in operations) {
            if (operation != null && operationClass.java.isAssignableFrom(operation.javaClass)) {
                return operation as T?
            }
        }
        return null
    }

    fun <T : Any> getOperation(operationClass: Class<T>): T? {
        for (operation in operations) {
            if (operation != null && operationClass.isAssignableFrom(operation.javaClass)) {
                return operation as T?
            }
        }
        return null
    }

}
