/*
 * Holds a brush's paths, empty by default; toString prints each path's contents, not the array
 * identity.
 */
package ly.img.android.serializer._3._0._0

class PESDKFileBrushOptions {
    var paths: Array<PESDKFilePath> = emptyArray()

    override fun toString(): String = "PESDKFileBrushOptions(paths=${paths.contentToString()})"
}
