/*
 * Extras whose entries are copied from a map or from another extras instance at construction, and
 * which can then be read or set by key.
 */
package app.viewmodel

internal class MutableCreationExtras(
  initialExtras: Map<CreationExtras.Key2, Any?>,
) : CreationExtras() {

  constructor(initialExtras: CreationExtras = CreationExtras.Empty) : this(initialExtras.extras)

  init {
    extras.putAll(initialExtras)
  }

  override fun <T : Any> get(key: Key2): T? {
    @Suppress("UNCHECKED_CAST")
    return extras[key] as T?
  }

  fun <T> set(key: Key2, t: T?) {
    extras[key] = t
  }
}
