package ly.img.android

/**
 * Values of the photo editor as built into this app.
 */
object PESDKInit {
    /** The editor's version, written into the settings files it exports. */
    @JvmField
    val VERSION_NAME: String = SdkCore.formatVersion()
}
