package app.common

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import com.velverel.playbytr.retrofitnetwork.errorhandling.VelverelError

/** The error dialog for a failed reservation request; its button just closes it. */
fun showCaesarsErrorDialog(
    activity: AppCompatActivity,
    message: String,
    secondaryMessage: String?,
    buttonText: String,
    error: VelverelError,
) = showErrorDialog(activity, message, secondaryMessage, buttonText, OpResult.Failure(error)) {}

/** [dp] density-independent pixels in pixels on [context]'s screen; 0 without a context. */
fun dpToPx(context: Context?, dp: Int): Int =
    context?.let { (dp * it.resources.displayMetrics.density).toInt() } ?: 0
