package com.dorvomex.sdk.llprivate

/**
 * Sets the buttons for the segment index captured at construction, then reports that
 * ShowNavigationStepX has finished.
 */
internal class NavigationRouteGuidanceTimerTask(
    private val fragment: NavigationRouteGuidanceFragment,
    private val navSegmentIndex: Int
) : () -> Unit {
    override fun invoke() {
        // Update the previous/next button state for this navigation segment.
        fragment.setPreviousAndNextButtonStateForNavSegmentIndex(navSegmentIndex)

        fragment.llViewModel.dispatchAction(LLAction.ShowNavigationStepXFinish)
    }
}
