package ly.img.android.serializer._3._0._0

/**
 * A radial focus: sharp around the start point up to the end point, blurred outside after the
 * gradient.
 */
class PESDKFileRadialFocusOptions {
    var start: PESDKFileVector = PESDKFileVector()
    var end: PESDKFileVector = PESDKFileVector()
    var blurRadius: Number = 0.0
    var gradientRadius: Number = 0.0

    override fun toString(): String =
        "PESDKFileRadialFocusOptions(start=$start, end=$end, blurRadius=$blurRadius, gradientRadius=$gradientRadius)"
}
