/*
 * Emits false on the NFC loading-error flow, then calls refreshWithLock.
 */
package app.agecheck

internal suspend fun HomeViewModel.emitFalseCoroutine() {
    HomeViewModel.nfcLoadingErrorOf(this).emit(false)
    refreshWithLock()
}
