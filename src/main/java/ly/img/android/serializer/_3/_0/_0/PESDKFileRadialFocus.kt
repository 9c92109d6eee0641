/*
 * Focus entry whose type tag defaults to "radial"; its options hold start, end, blur radius and
 * gradient radius.
 */
package ly.img.android.serializer._3._0._0

class PESDKFileRadialFocus : PESDKFileFocusOptions() {
    override var type: String = "radial"

    var options: PESDKFileRadialFocusOptions = PESDKFileRadialFocusOptions()

    override fun toString(): String = "PESDKFileRadialFocus(type='$type', options=$options)"
}
