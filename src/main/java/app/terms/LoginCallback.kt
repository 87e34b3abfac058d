package app.terms

/** Told when the login dialog step (terms acceptance) is over, whether or not a dialog showed. */
interface LoginCallback {
    fun onComplete()
}
