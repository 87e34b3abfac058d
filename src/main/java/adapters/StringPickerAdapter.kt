package adapters

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.annotation.LayoutRes

/** A picker dialog's rows, one text each (the row layout is a TextView); the current choice is bold. */
class StringPickerAdapter(
    context: Context,
    @LayoutRes resource: Int,
    items: List<String>,
    private val currentSelection: String,
) : ArrayAdapter<String>(context, resource, items) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        super.getView(position, convertView, parent).also { row ->
            val selected = getItem(position) == currentSelection
            (row as TextView).setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
            row.isActivated = selected
        }
}
