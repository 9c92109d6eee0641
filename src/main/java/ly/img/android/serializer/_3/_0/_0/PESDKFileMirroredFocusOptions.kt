package ly.img.android.serializer._3._0._0

/**
 * A mirrored focus: a sharp band of the size through start and end, blurred on both sides after
 * the gradient.
 */
class PESDKFileMirroredFocusOptions {
    var start: PESDKFileVector = PESDKFileVector()
    var end: PESDKFileVector = PESDKFileVector()
    var size: Double = 0.0
    var blurRadius: Double = 0.0
    var gradientSize: Double = 0.0

    override fun toString(): String =
        "PESDKFileMirroredFocusOptions(start=$start, end=$end, size=$size, blurRadius=$blurRadius, gradientSize=$gradientSize)"
}
