/*
 * Builds the navigation directions the dashboard follows to its sub-screens, one for each action
 * id in the account navigation graph.
 */
package adapters

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.velverel.playbytr.R

/** The rewards dashboard's ways out (its actions in navigation/account_navigation). */
object DashboardDirections {
    /**
     * ActionOnlyNavDirections carries an action id and no arguments, so these destinations receive
     * none.
     */
    fun myBenefits(): NavDirections = ActionOnlyNavDirections(R.id.actionDashboardToMyBenefits)
    fun redeem(): NavDirections = ActionOnlyNavDirections(R.id.actionDashboardToRedeem)
    fun earn(): NavDirections = ActionOnlyNavDirections(R.id.actionDashboardToEarn)
    fun partners(): NavDirections = ActionOnlyNavDirections(R.id.actionDashboardToPartners)
    fun rewardCreditsHistory(): NavDirections = ActionOnlyNavDirections(R.id.actionDashboardToRewardCreditsHistory)
}
