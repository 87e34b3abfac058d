/*
 * Holds the observable state of a tier-styled rewards card and fills it with loyalty data whenever
 * the screen turns to landscape. An orientation listener, exposed through orientationLive, writes
 * each reported orientation into orientation. For either landscape value it also calls
 * loadLoyaltyInfo, which reads login state and the cached account id, loads loyalty info in
 * viewModelScope and hands the result to bindRewardsCardData. That method derives the texts,
 * colours, drawables and blend mode, mostly from the earned tier through TierStyle. The class is
 * open, so subclasses add outputs by overriding bindRewardsCardData and the setters.
 */
package app.rewards.barcode

import app.util3.isNotBlank
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.ColorDrawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.auth.cache.ProfileCache
import app.auth.cache.ProfileSection
import app.base.BaseViewModel2
import app.rewards2.LoyaltyInfoRepository
import app.ui.OrientationListener
import app.ui.ScreenOrientation
import app.ui.TierStyle
import app.ui.ToggleListener
import app.util3.Logger
import com.velverel.playbytr.auth.repo.AuthRepository
import com.velverel.playbytr.rewardscard.models.RewardsCardData
import kotlinx.coroutines.launch

open class BarcodeViewModel constructor(
    private val authRepository: AuthRepository,
    private val loyaltyInfoUseCase: LoyaltyInfoRepository,
    private val userDataCache: ProfileCache

) : BaseViewModel2() {
    val loginState: LiveData<Any> = MutableLiveData()

    /** Orientation. */
    val orientation = MutableLiveData(ScreenOrientation.ORIENTATION_UNKNOWN)
    private val orientationListener = object : OrientationListener {
        // Values other than the four named ones collapse to ORIENTATION_UNKNOWN. Each landscape
        // callback launches a fresh load, so rapid turns can run several loads whose bindings land
        // in completion order.
        override fun onOrientationChanged(shimmerSurfaceEnum: ScreenOrientation) {
            Logger.logDebug("Shimmer_Debug", "new Orientation Value:" + shimmerSurfaceEnum.name)
            val newOrientation = when (shimmerSurfaceEnum) {
                ScreenOrientation.LANDSCAPE_TOP_TO_LEFT -> ScreenOrientation.LANDSCAPE_TOP_TO_LEFT
                ScreenOrientation.LANDSCAPE_TOP_TO_RIGHT -> ScreenOrientation.LANDSCAPE_TOP_TO_RIGHT
                ScreenOrientation.PORTRAIT_TOP_UP -> ScreenOrientation.PORTRAIT_TOP_UP
                ScreenOrientation.PORTRAIT_TOP_DOWN -> ScreenOrientation.PORTRAIT_TOP_DOWN
                else -> ScreenOrientation.ORIENTATION_UNKNOWN
            }

            // Assigning value must happen on the main thread, so the listener has to be invoked
            // there; the assignment precedes the load so later bindings see the new orientation.
            orientation.value = newOrientation

            if (orientation.value == ScreenOrientation.LANDSCAPE_TOP_TO_LEFT || orientation.value == ScreenOrientation.LANDSCAPE_TOP_TO_RIGHT) {
                loadLoyaltyInfo()
            } else {
                return
            }
        }
    }
    /**
     * Exposes the listener object itself as LiveData, so an observer receives the listener rather
     * than orientation values.
     */
    val orientationLive: LiveData<OrientationListener> = MutableLiveData(orientationListener)

    /** Callbacks. */
    private var callback: ToggleListener? = null

    open fun notifyCallbackDisabled() {
        callback?.onDisabled()
    }

    /**
     * Stores the listener and immediately sends onDisabled; stopLoading later sends onEnabled, and
     * both do nothing while no callback is set.
     */
    open fun setCallback(callback: ToggleListener?) {
        this.callback = callback
        notifyCallbackDisabled()
    }

    /** Shimmer colour. */
    private val shimmerColorLive = MutableLiveData(TierStyle.getAccentColor())
    private val shimmerColorLiveView: LiveData<Int> = shimmerColorLive
    fun getShimmerColorLive(): LiveData<Int> = shimmerColorLiveView

    /** Blend mode. */
    private val blendModeLive = MutableLiveData(TierStyle.getScreenXfermode())
    private val blendModeLiveView: LiveData<PorterDuffXfermode> = blendModeLive

    /** Background color. */
    private val backgroundLive = MutableLiveData(ColorDrawable(TierStyle.getHighlightColor()))

    /** Title. */
    private val titleLive = MutableLiveData("")

    val subtitleLive = MutableLiveData("")

    val titleColorLive = MutableLiveData(TierStyle.getBaseColor())

    /** Name. */
    val nameLive = MutableLiveData("")
    private val nameColorLive = MutableLiveData(TierStyle.getBaseColor())

    val logoLive = MutableLiveData(TierStyle.getDefaultDrawable())

    private val cardColorLive = MutableLiveData(TierStyle.getBaseColor())

    /** Number. */
    private val numberLive = MutableLiveData("")

    private val numberColorLive = MutableLiveData(TierStyle.getBaseColor())

    /** Tier name. */
    private val tierLive = MutableLiveData("")
    /**
     * Recomputed from tierLive through isNonEmpty, so it is true only after bindRewardsCardData
     * sets a label that app.util3's isNotBlank accepts.
     */
    private val tierVisibleLive: LiveData<Boolean> = tierLive.map { it.isNonEmpty() }
    private val tierColorLive = MutableLiveData(TierStyle.getFallbackColor())

    val background: MutableLiveData<ColorDrawable>
        get() = backgroundLive

    val title: MutableLiveData<String>
        get() = titleLive

    val nameColor: MutableLiveData<Int>
        get() = nameColorLive

    val tierColor: MutableLiveData<Int>
        get() = tierColorLive

    val tierVisible: LiveData<Boolean>
        get() = tierVisibleLive

    val name: MutableLiveData<String>
        get() = tierLive

    val blendMode: LiveData<PorterDuffXfermode>
        get() = blendModeLiveView

    val number: MutableLiveData<String>
        get() = numberLive

    val cardColor: MutableLiveData<Int>
        get() = cardColorLive

    val numberColor: MutableLiveData<Int>
        get() = numberColorLive

    /**
     * Pushes Unit into loginState through the base class's setLiveData, so observers get an event
     * with no payload.
     */
    open fun refreshLogin() {
        setLiveData(loginState, Unit)
    }

    open fun setShimmerColor(color: Int) {
        shimmerColorLive.value = color
    }

    open fun stopLoading() {
        callback?.onEnabled()
    }

    open fun setBlendMode(blendMode: PorterDuffXfermode) {
        blendModeLive.value = blendMode
    }

    private fun String.isNonEmpty(): Boolean = this.isNotBlank()

    /**
     * The account number falls back from loyaltyInfo.accountNum to accountId and then to the empty
     * string: with accountNum null and accountId "A1" it is "A1", and with both null it is "".
     * Shimmer colour and blend mode go through the open setters, so subclass overrides of those
     * setters see the values.
     */
    open fun bindRewardsCardData(rewardsCardData: RewardsCardData) {
        Logger.logDebug("Barcode_Debug", "currentOrientation:" + orientation.value)

        val accountNum = rewardsCardData.loyaltyInfo.accountNum ?: rewardsCardData.accountId ?: ""
        val loyaltyInfo = rewardsCardData.loyaltyInfo

        val tierStyle = TierStyle
        titleLive.value = tierStyle.getLocalizedString(accountNum)
        subtitleLive.value = loyaltyInfo.name ?: ""
        titleColorLive.value = tierStyle.getPrimaryColor(loyaltyInfo.earnedTier)
        nameLive.value = accountNum
        nameColorLive.value = tierStyle.getSecondaryColor(loyaltyInfo.earnedTier)
        logoLive.value = tierStyle.getTierDrawable(loyaltyInfo.earnedTier)
        backgroundLive.value = tierStyle.createTierBackground(loyaltyInfo.earnedTier)
        numberLive.value = TierStyle.getTierDisplayName(loyaltyInfo.earnedTier)
        cardColorLive.value = tierStyle.getTierTintColor(loyaltyInfo.earnedTier)
        numberColorLive.value = tierStyle.getTierStrokeColor(loyaltyInfo.earnedTier)
        tierLive.value = tierStyle.getTierLabel(loyaltyInfo.earnedTier)
        tierColorLive.value = TierStyle.getTierColor(loyaltyInfo.earnedTier)
        setShimmerColor(tierStyle.getTierOverrideColor(loyaltyInfo.earnedTier))
        setBlendMode(tierStyle.getTierXfermode(loyaltyInfo.earnedTier))
    }

    /**
     * Runs in viewModelScope, so the work is cancelled when the view model is cleared. The account
     * id comes from the cache, while bindRewardsCardData still prefers the response's accountNum.
     */
    fun loadLoyaltyInfo() {
        viewModelScope.launch {
            val loggedIn = authRepository.isLoggedIn()
            val accountId = getAccountId()
            val loyaltyInfo = loyaltyInfoUseCase.loadLoyaltyInfo(loggedIn)
            val rewardsCardData = RewardsCardData(accountId, loyaltyInfo)
            bindRewardsCardData(rewardsCardData)
        }
    }

    /**
     * Returns null when the cached ProfileBasic value is absent, is not a Map or has no
     * "accountId" key; the generic types are not checked at runtime, only that the value is a Map.
     */
    fun getAccountId(): String? {
        return (userDataCache.getCachedValue(ProfileSection.ProfileBasic) as? Map<String, String?>)?.get("accountId")
    }
}
