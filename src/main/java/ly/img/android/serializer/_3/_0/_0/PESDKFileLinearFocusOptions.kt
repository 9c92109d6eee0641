package ly.img.android.serializer._3._0._0

/**
 * A linear focus: sharp at the start point, blurred towards the end point.
 */
class PESDKFileLinearFocusOptions {
    var start: PESDKFileVector = PESDKFileVector()
    var end: PESDKFileVector = PESDKFileVector()
    var blurRadius: Double = 0.0

    override fun toString(): String = "PESDKFileLinearFocusOptions(start=$start, end=$end, blurRadius=$blurRadius)"
}
