package shared

import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.velverel.playbytr.rewardscard.LaunchMode
import com.velverel.playbytr.rewardscard.RewardsBarcodeHelper
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** The dashboard cards' state shared in the activity: the list's scroll and the rewards card it opens. */
class CardsViewModel(application: Application) : AndroidViewModel(application), KoinComponent {
    private val barcodeHelper: RewardsBarcodeHelper by inject()
    val scrollToTop = MutableLiveData<Unit>()

    /** A new list of cards starts at its top. */
    fun reset() {
        scrollToTop.value = Unit
    }

    fun openRewardsCard() {
        val context = getApplication<Application>()
        context.startActivity(
            barcodeHelper.createLaunchIntent(context, LaunchMode.FromTap, "dashboard")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
