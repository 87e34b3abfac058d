/*
 * Collects one ViewModel initializer per class and then turns the collected initializers into a
 * factory when build is called.
 */
package app.viewmodel

import viewmodelsupport.KClassNames
import viewmodelsupport.ViewModelFactoryUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

internal class InitializerRegistry {
  private val initializers = mutableMapOf<KClass<*>, ViewModelInitializer>()

  fun addInitializer(clazz: KClass<*>, initializer: (CreationExtras) -> ViewModel) {
    // A second initializer for the same class throws IllegalArgumentException naming that class.
    require(!initializers.containsKey(clazz)) {
      "A `initializer` with the same `clazz` has already been added: ${KClassNames.canonicalName(clazz)}."
    }
    this.initializers[clazz] = ViewModelInitializer(clazz, initializer)
  }

  /**
   * Only the initializers added before this call are used.
   */
  fun build(): ViewModelProvider.Factory = ViewModelFactoryUtils.build(initializers.values)
}
