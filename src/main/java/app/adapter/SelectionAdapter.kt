package app.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckedTextView

/**
 * The rows of a single-choice picker: one text row per option, the row equal to [currentSelection]
 * shown checked.
 */
class SelectionAdapter(
    context: Context,
    layout: Int,
    options: List<String>,
    private val currentSelection: String,
) : ArrayAdapter<String>(context, layout, options) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        (view as? CheckedTextView)?.isChecked = getItem(position) == currentSelection
        return view
    }
}
