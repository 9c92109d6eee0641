/*
 * Focus entry whose type tag defaults to "mirrored"; its options hold start, end, band size, blur
 * radius and gradient size.
 */
package ly.img.android.serializer._3._0._0

class PESDKFileMirroredFocus : PESDKFileFocusOptions() {
    override var type: String = "mirrored"

    var options: PESDKFileMirroredFocusOptions = PESDKFileMirroredFocusOptions()

    override fun toString(): String = "PESDKFileMirroredFocus(type='$type', options=$options)"
}
