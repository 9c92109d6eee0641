package ly.img.android.pesdk.utils

/**
 * A lazy value that is created by the initializer on the first get() and can be replaced with set().
 */
class SettableLazy<T>(private val initializer: () -> T) {
  private var created = false
  private var value: T? = null

  @Suppress("UNCHECKED_CAST")
  @Synchronized
  fun get(): T {
    if (!created) {
      value = initializer()
      created = true
    }
    return value as T
  }

  @Synchronized
  fun set(value: T) {
    this.value = value
    created = true
  }
}
