package app.debug

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.debug2.DebugCytemexViewModel
import app.resources2.ResourceIds
import app.resources2.ViewIds
import org.koin.core.component.KoinComponent

/**
 * Custom LinearLayout view that displays a list of Cytemex token entries
 * using a RecyclerView. Connects to [DebugCytemexViewModel] to render the tokens.
 */
class TokenListView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), KoinComponent {

    private var viewModel: DebugCytemexViewModel? = null
    private val recyclerView: RecyclerView

    init {
        // With this as root, the inflated views become children of this view, so tokenList can be
        // found below.
        View.inflate(context, ResourceIds.tokenListView, this)
        recyclerView = findViewById(ViewIds.tokenList)
    }

    /**
     * Connects the view to a [DebugCytemexViewModel] and initializes
     * the RecyclerView layout manager and adapter.
     *
     * @param viewModel The ViewModel providing the token list.
     */
    fun setupViewModel(viewModel: DebugCytemexViewModel) {
        this.viewModel = viewModel
        recyclerView.layoutManager = LinearLayoutManager(context)
        // The adapter gets the cytemexTokens value as it is now; later updates are not shown, and
        // null gives an empty list.
        recyclerView.adapter = TokenAdapter(this.viewModel?.cytemexTokens?.value ?: emptyList())
    }
}
