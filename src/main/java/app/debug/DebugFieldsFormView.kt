package app.debug

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import app.debug2.SessionExpiryViewModel
import app.resources2.ResourceIds
import app.resources2.ViewIds
import org.koin.core.component.KoinComponent

/**
 * Custom view that displays a simple debug form.
 *
 * This view presents two editable input fields:
 * - A field filled from `ViewModel.name`.
 * - A field filled from `ViewModel.remainingTimeText`.
 *
 * It inflates a simple form layout and exposes a `setupViewModel()` method.
 *
 * No business logic is performed here.
 */
class DebugFieldsFormView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), KoinComponent {

    /** ViewModel instance providing the field values. */
    private var viewModel: SessionExpiryViewModel? = null

    /** Input field showing the name. */
    private val primaryfield: EditText

    /** Input field showing the remaining time text. */
    private val secondaryfield: EditText

    init {
        // Inflating with this as root makes both fields children of this view, so the lookups
        // below find them.
        View.inflate(context, ResourceIds.debugFieldsFormView, this)

        // Bind layout references
        primaryfield = findViewById(ViewIds.expiryName)
        secondaryfield = findViewById(ViewIds.expiryRemainingTime)
    }

    /**
     * Attaches this view to a [SessionExpiryViewModel] and initializes its fields.
     *
     * It pre-fills both fields from the current ViewModel values.
     *
     * This method does *not* observe later changes of those values.
     *
     * @param viewModel The ViewModel providing the field values.
     */
    fun setupViewModel(viewModel: SessionExpiryViewModel) {
        this.viewModel = viewModel

        // Initialize the UI with the current ViewModel values
        primaryfield.setText(this.viewModel?.name?.value ?: "")
        // A null value leaves the field empty, and edits in either field are not written back to
        // the ViewModel.
        secondaryfield.setText(this.viewModel?.remainingTimeText?.value ?: "")
    }
}
