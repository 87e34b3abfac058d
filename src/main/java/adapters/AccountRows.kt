/*
 * Builds and fills the list row shared by the account adapters. create inflates the card layout.
 * Each bind call sets the title and text and rebuilds the button strip, so one holder serves every
 * account list.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velverel.playbytr.R

/** One row of the account screens' lists: a title, a text and its buttons (layout list_item_dashboard_card). */
class AccountRowHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val title: TextView = view.findViewById(R.id.cardTitle)
    private val text: TextView = view.findViewById(R.id.cardText)
    private val actions: LinearLayout = view.findViewById(R.id.cardActions)

    fun bind(title: String?, text: String?, vararg buttons: Pair<String, () -> Unit>) {
        this.title.text = title
        this.text.text = text
        this.text.visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
        // Holders are recycled, so the previous row's buttons are removed first; without this,
        // buttons would pile up across binds.
        actions.removeAllViews()
        buttons.forEach { (label, onClick) ->
            actions.addView(Button(itemView.context).apply {
                this.text = label
                setOnClickListener { onClick() }
            })
        }
    }

    companion object {
        /**
         * The view is inflated without attaching; the RecyclerView adds it, and passing the parent
         * still gives it layout parameters.
         */
        fun create(parent: ViewGroup) = AccountRowHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_dashboard_card, parent, false)
        )
    }
}
