package app.debug

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.debug2.ItemListViewModel
import app.resources2.ResourceIds
import app.resources2.ViewIds
import org.koin.core.component.KoinComponent

/**
 * Custom LinearLayout view that displays a list of digital keys retrieved
 * from [ItemListViewModel].
 *
 * The view inflates a layout containing a RecyclerView, connects the RecyclerView
 * with the ViewModel, and renders each digital key using [DigitalKeyAdapter].
 */
class DigitalKeyListView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), KoinComponent {

    /** ViewModel supplying the list of digital keys to display */
    private var viewModel: ItemListViewModel? = null

    /** RecyclerView responsible for rendering digital key rows */
    private val recyclerView: RecyclerView

    init {
        // Inflating with this as root adds the layout's views directly into this view, so
        // findViewById below can find the list.
        View.inflate(context, ResourceIds.digitalKeyListView, this)
        recyclerView = findViewById(ViewIds.digitalKeyList)
    }

    /**
     * Connects the custom view to the [ItemListViewModel] and initializes
     * the RecyclerView with a LinearLayoutManager and [DigitalKeyAdapter].
     *
     * The adapter is populated with the current value of the ViewModel's `items`.
     */
    fun setupViewModel(viewModel: ItemListViewModel) {
        this.viewModel = viewModel
        // Without a layout manager the RecyclerView lays out no rows.
        recyclerView.layoutManager = LinearLayoutManager(context)

        // This copies the items value once. Later changes to items do not reach this adapter, and
        // a null value shows an empty list.
        recyclerView.adapter = DigitalKeyAdapter(
            this.viewModel?.items?.value ?: emptyList()
        )
    }
}
