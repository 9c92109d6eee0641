/*
 * Callback that takes no arguments and does nothing when called.
 */
package ly.img.android.pesdk.backend.operator.headless

internal object OnDoneEmpty : () -> Unit {
    override fun invoke() {}
}
