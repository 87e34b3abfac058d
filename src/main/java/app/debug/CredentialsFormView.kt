package app.debug

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import app.debug2.SessionTimerViewModel
import app.resources2.ResourceIds
import app.resources2.ViewIds
import org.koin.core.component.KoinComponent

/**
 * Custom LinearLayout-based view that displays the token and remaining time
 * values of a [SessionTimerViewModel].
 *
 * The view renders two EditText inputs and fills them with the values
 * the ViewModel holds when it is attached.
 */
class CredentialsFormView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), KoinComponent {

    /** ViewModel supplying the token and remaining time state */
    private var viewModel: SessionTimerViewModel? = null

    /** EditText for displaying and editing the token value */
    private val primaryfield: EditText

    /** EditText for displaying and editing the remaining time value */
    private val secondaryfield: EditText

    init {
        // Inflating with this as root makes both fields children of this view for the lookups
        // below.
        View.inflate(context, ResourceIds.credentialsFormView, this)

        primaryfield = findViewById(ViewIds.sessionToken)
        secondaryfield = findViewById(ViewIds.sessionRemainingTime)
    }

    /**
     * Connects this view to a [SessionTimerViewModel] and applies the initial
     * values to the EditText fields.
     *
     * @param viewModel The ViewModel providing the token and remaining time values.
     */
    fun setupViewModel(viewModel: SessionTimerViewModel) {
        this.viewModel = viewModel
        // Values are copied once. Later changes to token or remainingTime are not shown, and edits
        // here are not written back.
        primaryfield.setText(this.viewModel?.token?.value ?: "")
        // A null remainingTime value leaves the field empty, the same as a null token.
        secondaryfield.setText(this.viewModel?.remainingTime?.value ?: "")
    }
}
