package app.rewards2

import com.velverel.playbytr.auth.repo.AuthRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** The first gate of the digital key eligibility check (EligibilityChecker): a signed-in member. */
class GetSinglePropUiModelForIdUseCase : KoinComponent {
    private val authRepository: AuthRepository by inject()

    /** True while a member is signed in. */
    suspend fun execute(): Boolean = authRepository.isLoggedIn()
}
