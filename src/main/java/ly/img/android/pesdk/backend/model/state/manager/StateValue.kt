/*
 * Tells an absent value (EmptyValue) apart from a present one that may be null (Value).
 */
package ly.img.android.pesdk.backend.model.state.manager

internal sealed interface StateValue {
  object EmptyValue : StateValue

  data class Value(
    val value: Any?
  ) : StateValue
}
