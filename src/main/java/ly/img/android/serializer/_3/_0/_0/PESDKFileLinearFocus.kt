/*
 * Focus entry whose type tag defaults to "linear"; its options hold start and end points plus a
 * blur radius.
 */
package ly.img.android.serializer._3._0._0

class PESDKFileLinearFocus : PESDKFileFocusOptions() {
    override var type: String = "linear"

    var options: PESDKFileLinearFocusOptions = PESDKFileLinearFocusOptions()

    override fun toString(): String = "PESDKFileLinearFocus(type='$type', options=$options)"
}
