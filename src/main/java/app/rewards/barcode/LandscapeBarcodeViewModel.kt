/*
 * Extends the barcode card view model with side-specific visibility and a barcode image rotated
 * for each landscape direction. Orientation decides which side is active. The base class's tier
 * and number outputs decide whether that side's barcode and name appear. bindRewardsCardData adds
 * a generated barcode bitmap whose left and right copies are rotated 270 and 90 degrees.
 */
package app.rewards.barcode

import app.util3.isNotBlank
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.auth.cache.ProfileCache
import app.image.rotate
import app.rewards2.LoyaltyInfoRepository
import app.ui.ScreenOrientation
import app.util3.Logger
import com.velverel.playbytr.auth.repo.AuthRepository
import com.velverel.playbytr.rewardscard.RewardsBarcodeHelper
import com.velverel.playbytr.rewardscard.models.RewardsCardData

class LandscapeBarcodeViewModel(
    authRepo: AuthRepository,
    getUserLoyaltyInfoUseCase: LoyaltyInfoRepository,
    userDataCache: ProfileCache,
    private val rewardsCardController: RewardsBarcodeHelper

) : BarcodeViewModel(authRepo, getUserLoyaltyInfoUseCase, userDataCache) {

    /**
     * LANDSCAPE_TOP_TO_RIGHT enables the left side and LANDSCAPE_TOP_TO_LEFT the right side; every
     * other orientation leaves both false.
     */
    private var leftItemsVisibleLive: LiveData<Boolean> = orientation.map { it.isLandscapeTopToRight() }
    val leftItemsVisible: LiveData<Boolean>
        get() = leftItemsVisibleLive
    private var rightItemsVisibleLive: LiveData<Boolean> = orientation.map { it.isLandscapeTopToLeft() }
    val rightItemsVisible: LiveData<Boolean>
        get() = rightItemsVisibleLive

    /**
     * Recomputed only when tierVisible or number emits, reading the side flag's current value at
     * that moment, where "== true" treats a not-yet-computed flag as false. The listener updates
     * orientation before starting the load that sets these values, so the flag has already changed
     * by the time they emit.
     */
    val leftBarcodeVisible: LiveData<Boolean> = tierVisible.map { it.isLeftItemsVisible(this) }
    val leftNameVisible: LiveData<Boolean> = number.map { it.isLeftNameVisible(this) }
    val rightBarcodeVisible: LiveData<Boolean> = tierVisible.map { it.isRightItemsVisible(this) }
    val rightNameVisible: LiveData<Boolean> = number.map { it.isRightNameVisible(this) }
    private val barcodeSource = MutableLiveData<Bitmap?>(null)
    val leftRotatedBarcode: LiveData<Bitmap?> = barcodeSource.map { it.rotateBarcodeLeft() }
    val rightRotatedBarcode: LiveData<Bitmap?> = barcodeSource.map { it.rotateBarcodeRight() }

    /**
     * Calls super first, so the base outputs are set before the barcode. The barcode encodes the
     * same fallback account number, which is the empty string when both ids are null.
     */
    override fun bindRewardsCardData(rewardsCardData: RewardsCardData) {
        super.bindRewardsCardData(rewardsCardData)

        Logger.logDebug("Barcode_Debug", "leftItemsAreVisible:" + leftItemsVisibleLive.value)
        Logger.logDebug("Barcode_Debug", "rightItemsAreVisible:" + rightItemsVisibleLive.value)

        val accountNum = rewardsCardData.loyaltyInfo.accountNum ?: rewardsCardData.accountId ?: ""

        val bitmap = rewardsCardController.generateBarcode(accountNum)
        barcodeSource.value = bitmap
    }

    private fun ScreenOrientation.isLandscapeTopToRight() = this == ScreenOrientation.LANDSCAPE_TOP_TO_RIGHT

    private fun ScreenOrientation.isLandscapeTopToLeft() = this == ScreenOrientation.LANDSCAPE_TOP_TO_LEFT

    private fun Boolean.isLeftItemsVisible(viewModel: LandscapeBarcodeViewModel) = this && viewModel.leftItemsVisible.value == true

    private fun String?.isLeftNameVisible(viewModel: LandscapeBarcodeViewModel) = this.isNonEmpty() && viewModel.leftItemsVisible.value == true

    private fun Boolean.isRightItemsVisible(viewModel: LandscapeBarcodeViewModel) = this && viewModel.rightItemsVisible.value == true

    private fun String?.isRightNameVisible(viewModel: LandscapeBarcodeViewModel) = this.isNonEmpty() && viewModel.rightItemsVisible.value == true

    private fun String?.isNonEmpty() = this.isNotBlank()

    /**
     * A null source maps to null, so both rotated outputs stay null until a bitmap is generated.
     */
    private fun Bitmap?.rotateBarcodeLeft(): Bitmap? {
        val bitmap = this ?: return null
        val rotationDegrees: Float = 270F

        return bitmap.rotate(rotationDegrees)
    }

    private fun Bitmap?.rotateBarcodeRight(): Bitmap? {
        val bitmap = this ?: return null
        val rotationDegrees: Float = 90f

        return bitmap.rotate(rotationDegrees)
    }
}
