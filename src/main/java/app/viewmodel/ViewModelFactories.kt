package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

internal object ViewModelFactories {
  fun <T : ViewModel> create(
    factory: ViewModelProvider.Factory,
    modelClass: KClass<T>,
    extras: CreationExtras,
  ): T {
    // Only AbstractMethodError moves on to the next overload; any other exception from a factory
    // propagates.
    return try {
      factory.create(modelClass, extras)
    } catch (e: AbstractMethodError) {
      // Falls back to the older factory methods when the newer one is not implemented.
      try {
        factory.create(modelClass.java, extras)
      } catch (e1: AbstractMethodError) {
        factory.create(modelClass.java)
      }
    }
  }
}
