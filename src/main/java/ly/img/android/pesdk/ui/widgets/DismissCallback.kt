package ly.img.android.pesdk.ui.widgets

/**
 * Holds what a popup calls when it is dismissed; the argument tells whether it was confirmed.
 */
class DismissCallback(val callback: ((Boolean) -> Unit)?)
