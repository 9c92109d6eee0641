/*
 * Focus entry whose type tag defaults to "gaussian"; its options carry one blur radius applied
 * evenly across the image.
 */
package ly.img.android.serializer._3._0._0

class PESDKFileGaussianFocus : PESDKFileFocusOptions() {
    override var type: String = "gaussian"

    var options: PESDKFileGaussianFocusOptions = PESDKFileGaussianFocusOptions()

    override fun toString(): String = "PESDKFileGaussianFocus(type='$type', options=$options)"
}
