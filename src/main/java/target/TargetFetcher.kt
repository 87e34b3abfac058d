package target

import com.adobe.marketing.mobile.Target
import com.adobe.marketing.mobile.target.TargetParameters
import com.adobe.marketing.mobile.target.TargetRequest
import com.velverel.playbytr.prirezo.repo.TargetRepository.TargetResult
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume

/** Adobe Target location content for a list of mboxes. */
object TargetFetcher {

    /**
     * Requests every mbox in [mboxNames] with [parameters]. Success holds an ArrayList<String> of
     * the contents in the order of [mboxNames] (an mbox without content gives ""); Failure when no
     * mbox returned content.
     */
    suspend fun fetchTargetContent(mboxNames: List<String>, parameters: TargetParameters): TargetResult {
        if (mboxNames.isEmpty()) return TargetResult.Failure("No mbox names")
        return suspendCancellableCoroutine { continuation ->
            val contents = Array(mboxNames.size) { "" }
            val pending = AtomicInteger(mboxNames.size)
            val requests = mboxNames.mapIndexed { index, mboxName ->
                TargetRequest(mboxName, parameters, "") { content ->
                    contents[index] = content.orEmpty()
                    if (pending.decrementAndGet() == 0 && continuation.isActive) {
                        continuation.resume(
                            if (contents.all { it.isBlank() }) TargetResult.Failure("No Target content")
                            else TargetResult.Success(arrayListOf(*contents))
                        )
                    }
                }
            }
            Target.retrieveLocationContent(requests, parameters)
        }
    }
}
