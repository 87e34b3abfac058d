/*
 * Builds the home screen's list from the cards the caller passes in. updateCards stores those
 * cards, turns each one into list groups through toItems, and hands the flattened result to the
 * Groupie adapter. Section cards expand to a header followed by one item per mobile card, and
 * every other card kind becomes a single item. Every item gets the same MarketingCardCallbacks, so
 * a click on any card reaches the one host. needsReset reads the previous list, so it must be
 * called before updateCards replaces that list.
 */
package app.home.callbacks

import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentManager
import app.flags.SessionStore
import app.home.items.AuthenticatedInfoHeaderItem
import app.home.items.HomeCardGroupHeaderItem
import app.home.items.HomeCardMobileCardItem
import app.home.items.SignedInReservationCardItem
import app.home.items.UnauthenticatedHeaderItem
import app.home.items.UnsignedHomeWayFindingCardHeaderItem
import app.network2.NetworkMonitor
import com.velverel.playbytr.attractions.model.BaseAttraction
import com.velverel.playbytr.home.model.AttractionMarketingListCard
import com.velverel.playbytr.home.model.HomeCardItem
import com.velverel.playbytr.network.environment.Environment
import com.velverel.playbytr.network.galmevel.model.MobileCard
import com.velverel.playbytr.reservations.ui.ReservationViewState
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder

/**
 * The home screen's card list: turns the view model's [HomeCardItem]s into list items, in the
 * order given.
 */
class ReservationCardContract(
    private val ctx: Context,
    private val environment: Environment,
    private val callbacks: MarketingCardCallbacks,
    private val appState: NetworkMonitor,
    private val sessionStore: SessionStore,
    private val fragmentManager: FragmentManager,
    private val application: Application
) : GroupAdapter<GroupieViewHolder>() {

    /**
     * The list from the last updateCards call. needsReset compares the first card kind of the next
     * list against it, and treats an empty list (before the first update) as a reset.
     */
    private var shownCards: List<HomeCardItem> = emptyList()

    /**
     * True when [cards] is the first list shown or starts with another kind of card than the
     * list shown, so the screen should start again from the top.
     */
    fun needsReset(cards: List<HomeCardItem>): Boolean =
        shownCards.isEmpty() || shownCards.firstOrNull()?.javaClass != cards.firstOrNull()?.javaClass

    fun updateCards(cards: List<HomeCardItem>) {
        shownCards = cards
        // The groups replace the adapter's content. For example, an info card followed by a
        // section with three mobile cards gives five groups: the info header, the section header
        // and three card items.
        update(cards.flatMap { toItems(it) })
    }

    /**
     * This when is used as an expression without an else, so it must cover every HomeCardItem
     * kind, and a new kind fails to compile until it gets a branch. A HomeTargetSection is wrapped
     * in a MarketingCardCategorySection only to give the shared group header its title and cards.
     */
    private fun toItems(card: HomeCardItem): List<Group> = when (card) {
        is HomeCardItem.UnauthenticatedInfoCard -> listOf(UnauthenticatedHeaderItem(callbacks))
        is HomeCardItem.AuthenticatedInfoCard -> listOf(
            AuthenticatedInfoHeaderItem(card, callbacks, card.hasHost, card.hasUpcomingCurrentHotelRes)
        )
        is HomeCardItem.ReservationCard -> listOf(
            SignedInReservationCardItem(card, callbacks, environment, ctx, sessionStore, fragmentManager, application)
        )
        is HomeCardItem.WayFindingCard -> listOf(UnsignedHomeWayFindingCardHeaderItem(card, callbacks, appState))
        is HomeCardItem.MarketingCardCategorySection ->
            listOf<Group>(HomeCardGroupHeaderItem(card)) + card.galmeVel.map { mobileCardItem(it) }
        is HomeCardItem.HomeTargetSection ->
            listOf<Group>(HomeCardGroupHeaderItem(HomeCardItem.MarketingCardCategorySection(card.title, card.targetGalmeVel))) +
                card.targetGalmeVel.map { mobileCardItem(it) }
    }

    /**
     * The card's own name is the title. A card without a property name passes an empty string, so
     * the item never receives null there.
     */
    private fun mobileCardItem(card: MobileCard) =
        HomeCardMobileCardItem(callbacks, AttractionMarketingListCard(card, card.name, card.propertyName ?: ""))

    /**
     * What the home cards ask their host to do. The card items use their own names for some
     * actions; those forward to the host's handler for the same action.
     */
    interface MarketingCardCallbacks {
        // The methods from here through scrollToTop have no body and must be implemented by the
        // host. The named forwards below reach the host only through these methods.
        fun onRewardsClick()
        fun onHelpClick()
        fun onRewardsCardClick()
        fun onHostsAction()
        fun onLaunchDashboard()
        fun onSignInRequested()
        fun onOpenHostsClick()
        fun onEkeyPromptRequested()
        fun onUrlClick(url: String)
        fun onMobileCardClicked(mobileCard: MobileCard)
        fun onAttractionClick(attraction: BaseAttraction?)
        // The digital check variants below lead here, and the legacy variants lead to
        // onCheckInFlow.
        fun onCheckInOrOut(reservationViewState: ReservationViewState, checkingIn: Boolean)
        fun onCheckInFlow(reservationViewState: ReservationViewState, checkingIn: Boolean)
        fun onCardBound(reservationViewState: ReservationViewState)
        fun onReservationViewed(reservationViewState: ReservationViewState)
        fun onNfcEkeyTutorial(reservationViewState: ReservationViewState)
        fun onNfcEkey(reservationViewState: ReservationViewState)
        fun onBleEkeyClick(reservationViewState: ReservationViewState)
        fun onLaunchEkey(reservationViewState: ReservationViewState)
        fun onLuxUpgrade(reservationViewState: ReservationViewState)
        fun onRunTrizClick(reservationViewState: ReservationViewState)
        fun onCheckInConfirmation(reservationViewState: ReservationViewState)
        fun onFolioClick(reservationViewState: ReservationViewState)
        fun onModifyReservation(reservationViewState: ReservationViewState)
        fun scrollToTop()

        // Names used by the card items.
        fun onSignIn() = onSignInRequested()
        // Both the sign-in and the sign-up actions lead to onSignInRequested, so the host cannot
        // tell them apart.
        fun onSignUpToday() = onSignInRequested()
        fun onHeaderClick() = onRewardsCardClick()
        fun onInfoClick() = onHelpClick()
        fun onRefreshClick() = onLaunchDashboard()
        fun onViewDetailsClick() = onRewardsClick()
        fun onInviteGuestsClick() = onHostsAction()
        fun onSeeHosts() = onOpenHostsClick()
        fun onManage(state: ReservationViewState) = onModifyReservation(state)
        fun onCallFrontDesk(property: BaseAttraction?) = onAttractionClick(property)
        fun onLegacyUpgrade(url: String) = onUrlClick(url)
        // The pre-check-in forms below always pass true for checkingIn.
        fun onLegacyCheck(state: ReservationViewState, checkingIn: Boolean) = onCheckInFlow(state, checkingIn)
        fun onDigitalCheck(state: ReservationViewState, checkingIn: Boolean) = onCheckInOrOut(state, checkingIn)
        fun onPreLegacyCheckIn(state: ReservationViewState) = onCheckInFlow(state, true)
        fun onPreDigitalCheckIn(state: ReservationViewState) = onCheckInOrOut(state, true)
        fun onOrderFood(state: ReservationViewState) = onRunTrizClick(state)
        fun onFolio(state: ReservationViewState) = onFolioClick(state)
        fun onDigitalBleKey(state: ReservationViewState) = onBleEkeyClick(state)
        fun onDigitalKeySetup(state: ReservationViewState) = onLaunchEkey(state)
        fun onDigitalNfcKey(state: ReservationViewState) = onNfcEkey(state)
        fun onPickUpKeys(state: ReservationViewState) = onCheckInConfirmation(state)
        // Every forward is a default method. A host that overrides one alias cuts it off from its
        // target, while the other aliases still reach the target.
        fun onRoomActions(state: ReservationViewState) = onNfcEkeyTutorial(state)
    }
}
