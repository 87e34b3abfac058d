/*
 * Builds the dashboard's card list from the sign-in state and passes card taps on to the screen.
 * load records the sign-in state it used, and resume reloads only when that state has changed
 * since, so start must run before resume has any effect. Signed out, the list is set at once.
 * Signed in, it is set after the loyalty info loads in viewModelScope and is converted into the
 * account screens' model.
 */
package viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flags.SessionStore
import app.rewards2.LoyaltyInfoRepository
import com.velverel.playbytr.account.model.ContactSupportCard
import com.velverel.playbytr.account.model.DashboardCard
import com.velverel.playbytr.account.model.DashboardClickActionType
import com.velverel.playbytr.account.model.JoinVelverelRewardsCard
import com.velverel.playbytr.account.model.LoyaltyCard
import com.velverel.playbytr.account.model.LoyaltyInfo
import com.velverel.playbytr.account.model.OurPartnersCard
import com.velverel.playbytr.account.model.RewardCreditsHistoryCard
import com.velverel.playbytr.account.model.RewardsCard
import com.velverel.playbytr.account.model.Tier
import com.velverel.playbytr.auth.repo.AuthRepository
import com.velverel.playbytr.responses.ConfigResponse
import kotlinx.coroutines.launch
import com.velverel.playbytr.privinix.domain.benefits.LoyaltyInfo as GuestLoyalty

/**
 * The rewards dashboard: its cards from the signed-in guest's loyalty info (or the join card when
 * signed out), and the card taps as one-time click actions.
 */
class DashboardViewModel(
    private val authRepository: AuthRepository,
    private val loyaltyInfoRepository: LoyaltyInfoRepository,
    private val sessionStore: SessionStore,
) : ViewModel() {
    private val cards = MutableLiveData<List<DashboardCard>>()
    val dashboardCards: LiveData<List<DashboardCard>> = cards
    /**
     * Each tap replaces the value; an observer gets the latest action, and gets it again when it
     * subscribes anew.
     */
    val clickActions = MutableLiveData<DashboardClickActionType>()
    /**
     * Read from the session store each time it is accessed.
     */
    val callUsNumber: String?
        get() = ConfigResponse.getCallUsPhoneNumber(sessionStore)
    /**
     * Null until the first load, so resume does nothing before start.
     */
    private var signedIn: Boolean? = null

    fun onCardAction(action: DashboardClickActionType) {
        clickActions.value = action
    }

    fun start(context: Context) = load()

    /** Back on the dashboard (from sign-in, say): the cards follow a change of the signed-in state. */
    fun resume() {
        // Example: loaded while signed out (false), the guest signs in, and resume finds true, so
        // the member cards are loaded.
        if (signedIn != null && signedIn != authRepository.isLoggedIn()) load()
    }

    fun pause() = Unit

    private fun load() {
        val loggedIn = authRepository.isLoggedIn()
        signedIn = loggedIn
        if (!loggedIn) {
            cards.value = listOf(JoinVelverelRewardsCard, OurPartnersCard, ContactSupportCard)
            return
        }
        viewModelScope.launch {
            // The cards wait for this load; until it finishes the previous list stays.
            val info = loyaltyInfoRepository.loadLoyaltyInfo(true).toAccountLoyaltyInfo()
            cards.value = listOf(LoyaltyCard(info), RewardsCard(info), RewardCreditsHistoryCard, OurPartnersCard, ContactSupportCard)
        }
    }
}

/**
 * Copies the guest's loyalty info into the account model field by field; each tier goes through
 * JSON into the account Tier type, and a missing tier stays null.
 */
private fun GuestLoyalty.toAccountLoyaltyInfo() = LoyaltyInfo(
    currentTier = earnedTier?.toAccountModel<Tier>(),
    tierExtendedCode = tierExtendedCode,
    accountNum = accountNum,
    nextTier = nextEarnableTier?.toAccountModel<Tier>(),
    name = name,
    tierCardImgUrl = tierCardImgUrl,
    tierCredits = tierCredits,
    rewardCredits = rewardCredits,
    isHighestTier = earnedHighestEarnableTier,
)
