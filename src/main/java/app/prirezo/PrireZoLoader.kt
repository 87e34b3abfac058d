/*
 * Builds the home screen's location-targeted sections for a market. One block gathers user and
 * device context (upcoming hotel reservation, loyalty credits, current place visits, account id
 * and tier fields) and sends it with eight fixed section keys to TargetLocationSectionCache. From
 * a success result, each section's offers get an attraction name and a rebuilt image URL. Only
 * sections that have offers are returned.
 */
package app.prirezo

import app.auth.cache.UserRepository
import app.location.DeviceLocation
import app.reservations.cache.ReservationCache
import app.rewards2.AttractionNameLoader
import app.rewards2.LoyaltyInfoRepository
import app.prirezo.location.TargetLocationSectionCache
import app.util3.ImageUrlHelper
import app.util3.Logger
import com.velverel.playbytr.auth.repo.AuthRepository
import com.velverel.playbytr.home.model.HomeCardItem.HomeTargetSection
import com.velverel.playbytr.network.environment.Environment
import com.velverel.playbytr.prirezo.repo.TargetRepository.TargetResult
import com.gimbal.android.PlaceManager
import com.gimbal.android.Visit
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import org.koin.core.component.KoinComponent

class PrireZoLoader(
  private val targetLocationSectionCache: TargetLocationSectionCache,
  private val getUserLoyaltyInfoUseCase: LoyaltyInfoRepository,
  private val authRepo: AuthRepository,
  private val userRepo: UserRepository,
  private val environment: Environment,
  private val appVersion: String
) : KoinComponent {

  /**
   * Both helpers are looked up in Koin on first access, which happens only while offers are being
   * enriched.
   */
  private val galmeVelService by lazy { getKoin().get<AttractionNameLoader>() }
  private val imageService by lazy { getKoin().get<ImageUrlHelper>() }

  /**
   * The async block is awaited at once, so context gathering and the fetch run in sequence before
   * the result is checked.
   */
  suspend fun loadTargetSections(market: String): List<HomeTargetSection> = coroutineScope {
    val locationKeys = arrayListOf("app_home_location_1", "app_home_location_2", "app_home_location_3", "app_home_location_4",
      "app_home_location_5", "app_home_location_6", "app_home_location_7", "app_home_location_8")

    val repoResponse = async {
      val reservation = ReservationCache.getValidUpcomingHotelReservation()

      val isLoggedIn = authRepo.isLoggedIn()
      val loyaltyInfo = getUserLoyaltyInfoUseCase.loadLoyaltyInfo(isLoggedIn)
      val creditsToNextTier = loyaltyInfo.creditsToNextTier

      // Int.MAX_VALUE and 0 both become an empty string; for example, 1500 becomes "1500".
      val points = if (creditsToNextTier != Int.MAX_VALUE && creditsToNextTier != 0){
        creditsToNextTier.toString()
      } else ""

      // Visits are formatted as a bracketed list such as "[Lobby, Pool]", or "[]" when location is
      // unavailable.
      val visitsString =  if (DeviceLocation.isAvailable()) {
        val visits = PlaceManager.getInstance().currentVisits()
        "[" + visits.joinToString(", ") { getVisitName(it) } + "]"
      }else "[]"

      // A missing success map or a missing "accountId" entry gives an empty rewards number.
      val mfaStatus = userRepo.getProfile(1)
      val successData = mfaStatus.getSuccessData() as Map<*, *>?
      val accountId = successData?.get("accountId") as String?
      val resolvedAccountId = accountId ?: ""

      val tierScore = userRepo.getProfileBasicData()["tierScore"] as String?
      val tierExtendedCode = userRepo.getProfileBasicData()["tierExtendedCode"] as String?

      targetLocationSectionCache.fetchLocationSections(
        market = market,
        sectionIds = locationKeys,
        reservation = reservation,
        rewardsNumber = resolvedAccountId,
        tierLevel = tierExtendedCode,
        tierCredits = tierScore,
        appVersion = appVersion,
        environment = environment,
        currentPlaces = visitsString,
        creditsToNextTierLevel = points
      )
    }.await()

    val locationSections = mutableListOf<HomeTargetSection>()
    // Any result other than Success leaves the list empty, so the caller gets an empty list rather
    // than an error.
    if (repoResponse is TargetResult.Success<*>) {
      (repoResponse.value as List<*>).filterIsInstance<HomeTargetSection>().forEach { section ->
        // Fetch attraction names
        section?.targetGalmeVel?.forEach { offer ->
          offer.propertyName = galmeVelService.fetchAttractionName(offer.propertyCode)
          // The stored image URL is replaced by the helper's output, built from its current value.
          offer.imageUrl = imageService.buildImageUrl(offer.imageUrl)
        }
        Logger.logDebug("Target Location Section", "${section?.title} added Offer List size ${section?.targetGalmeVel?.size}")
        // Sections with a null or empty offer list are still logged but are left out of the
        // result.
        if (section?.targetGalmeVel?.isNotEmpty() == true) {
          locationSections.add(section)
        }
      }
    }
    Logger.logDebug("Target Location Section", "Filtered List size ${locationSections.size}")
    locationSections
  }

  private fun getVisitName(visit: Visit): String {
    return visit.place.name
  }

  companion object
}
