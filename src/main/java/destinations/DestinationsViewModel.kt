package destinations

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.config.ConfigRepository
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult

/** Starts the calls a screen needs before anything else (the app's config), and hands their result on once. */
class DestinationsViewModel(private val configRepository: ConfigRepository) : ViewModel() {
    val criticalApiCallsStarterLiveEvent: LiveData<Event<OpResult<Unit>>> = liveData {
        emit(Event(configRepository.refreshConfig()))
    }
}

/** A value a LiveData hands out once: later reads of it give null. */
class Event<out T>(private val content: T) {
    private var handled = false

    fun getContentIfNotHandled(): T? = if (handled) null else content.also { handled = true }
}
