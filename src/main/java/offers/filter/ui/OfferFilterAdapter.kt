/*
 * Lists one group's filter options as checkable rows, with the caller's selectedItems list as the
 * only record of what is checked. Rows report changes through onFilterChecked, which edits that
 * list and passes it, with this group's index, to the listener. Binding reads the same list to
 * draw each box.
 */
package offers.filter.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CheckItemBinding

internal class OfferFilterAdapter(
    private val groupIndex: Int,
    private val listener: OfferFilterListener,
    private val filterItems: List<String>,
    private val selectedItems: MutableList<String>,
    private val singleSelection: Boolean,
): RecyclerView.Adapter<OfferFilterViewHolder>(), OfferFilterViewHolder.OfferFilterCheckListener {

    override fun onFilterChecked(position: Int, isChecked: Boolean) {
        val item = filterItems[position]
        if (singleSelection) {
            // Clear the previous selection and refresh the rows that were checked
            val oldChecked = selectedItems.map { filterItems.indexOf(it) }
                .filter { it != -1 }
            selectedItems.clear()
            oldChecked.forEach {
                notifyItemChanged(it)
            }
        }
        // With single selection and "A" checked, checking "B" clears "A", redraws A's row, then
        // adds "B". Unchecking in single mode leaves the list empty, since it was already cleared.
        if (isChecked) {
            selectedItems.add(item)
        } else {
            selectedItems.remove(item)
        }
        // The listener gets the adapter's own mutable list, so later taps change what it holds.
        listener.onSelectionChanged(groupIndex, selectedItems)
    }

    override fun onBindViewHolder(holder: OfferFilterViewHolder, position: Int) {
        val item = filterItems[position]
        holder.setTitle(item)
        holder.setChecked(selectedItems.contains(item))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferFilterViewHolder {
        return OfferFilterViewHolder(
            CheckItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            this,
        )
    }

    override fun getItemCount() = filterItems.size

    fun interface OfferFilterListener {
        fun onSelectionChanged(position: Int, selected: List<String>)
    }
}
