package app.layout

/**
 * May suspend before it has a value; the caller resumes with the result.
 */
interface SizeResolver {
    // Suspending call; the result is delivered when the coroutine resumes.
    suspend fun awaitResult(): Size
}
