/*
 * Suspending view-model extension that delegates directly to loadLLUITheme.
 */
package com.dorvomex.sdk.llprivate

internal suspend fun LLViewModel.initializeSideEffectLoadLLUITheme() {
  loadLLUITheme()
}
