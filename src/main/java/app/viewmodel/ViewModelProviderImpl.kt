package app.viewmodel

import viewmodelsupport.ViewModelFactoryUtils
import viewmodelsupport.ViewModelLock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import kotlin.reflect.KClass

/**
 * An implementation of the [ViewModelProvider] that provides a factory to instantiate and return new instances
 * of [ViewModel] s, and a [ViewModelStore] that handles storing and retrieving instances of [ViewModel] s
 */
internal class ViewModelProviderImpl(
  private val store: ViewModelStore,
  private val factory: ViewModelProvider.Factory,
  private val defaultExtras: CreationExtras,
) {
  private val lock = ViewModelLock()

  fun <T : ViewModel> getViewModel(
    modelClass: KClass<T>,
    key: String = ViewModelFactoryUtils.getDefaultKey(modelClass),
  ): T {
    return synchronized(lock) {
      val viewModel = store[key]

      // isInstance is false for null, so a missing entry, or an entry of another class under this
      // key, is replaced by a newly created instance.
      if (modelClass.isInstance(viewModel)) {
        if (factory is ViewModelProvider.OnRequeryFactory) {
          factory.onRequery(viewModel!!)
        }

        @Suppress("UNCHECKED_CAST")
        return@synchronized viewModel as T
      } else {
        // A copy of defaultExtras gets the key, so the factory knows its store key and
        // defaultExtras stays unchanged.
        val creationExtras = MutableCreationExtras(defaultExtras).apply {
          set(ViewModelProvider.VIEW_MODEL_KEY, key)
        }
        return ViewModelFactories.create(factory, modelClass, creationExtras).also { store.put(key, it) }
      }
    }
  }
}
