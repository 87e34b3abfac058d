/*
 * Concrete BarcodeViewModel that adds nothing, passing its three dependencies straight to the open
 * base class.
 */
package app.rewards.barcode

import app.auth.cache.ProfileCache
import app.rewards2.LoyaltyInfoRepository
import com.velverel.playbytr.auth.repo.AuthRepository

class BasicBarcodeViewModel(
    authRepo: AuthRepository,
    getUserLoyaltyInfoUseCase: LoyaltyInfoRepository,
    userDataCache: ProfileCache
) : BarcodeViewModel(authRepo, getUserLoyaltyInfoUseCase, userDataCache)
