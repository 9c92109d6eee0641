package ly.img.android.serializer._3._0._0

/**
 * A gaussian focus: the whole image blurred evenly.
 */
class PESDKFileGaussianFocusOptions {
    var blurRadius: Number = 0.0

    override fun toString(): String = "PESDKFileGaussianFocusOptions(blurRadius=$blurRadius)"
}
