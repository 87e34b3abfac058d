package dialogs

import androidx.appcompat.app.AppCompatActivity
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult

/** The app's error dialog for a failed call, shown over this activity. */
fun AppCompatActivity.showErrorDialog(
    message: String,
    secondaryMessage: String?,
    positiveString: String,
    failure: OpResult.Failure,
    positiveCallback: () -> Unit = {},
) = app.common.showErrorDialog(this, message, secondaryMessage, positiveString, failure, positiveCallback)
