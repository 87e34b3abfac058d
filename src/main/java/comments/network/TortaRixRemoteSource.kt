package comments.network

import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import com.velverel.playbytr.tortarix.data.dtos.GetCommentsDto

/** The LMS comments of a reservation (implemented by CommentsRepository). */
interface TortaRixRemoteSource {
    suspend fun getComments(resId: String, propCode: String): OpResult<GetCommentsDto?>
}
