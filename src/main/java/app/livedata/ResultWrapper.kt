package app.livedata

/**
 * Holds one event for a LiveData; the content is handed out once, until it is marked handled.
 */
class ResultWrapper(private val content: Any?) {

    var hasBeenHandled = false
        private set

    /** The content, or null once the event has been handled. */
    val contentIfUnhandled: Any?
        get() = if (hasBeenHandled) null else content

    fun markHandled() {
        hasBeenHandled = true
    }

    /** The content, whether handled or not. */
    fun peekContent(): Any? = content
}
