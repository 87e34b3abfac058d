/*
 * ViewModel factory that hands every create call, together with its extras, to the shared utility
 * along with the initializers given at construction.
 */
package app.viewmodel

import viewmodelsupport.ViewModelFactoryUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class CompositeViewModelFactory(private vararg val initializers: ViewModelInitializer) : ViewModelProvider.Factory {

  override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
    @Suppress("UNCHECKED_CAST")
    ViewModelFactoryUtils.create(modelClass.kotlin, extras, *initializers) as T
}
