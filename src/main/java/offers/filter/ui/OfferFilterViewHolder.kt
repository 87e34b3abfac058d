/*
 * Binds one filter row made of a label and a checkbox, and a tap anywhere on the row flips the
 * box. Each user change to the box updates the row's spoken description and reports the row's
 * position and new state to the listener. setChecked sets the box during binding without
 * reporting, so redraws never look like user choices.
 */
package offers.filter.ui

import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CheckItemBinding
import app.resources2.StringResources

internal class OfferFilterViewHolder(
    private val binding: CheckItemBinding,
    private val listener: OfferFilterCheckListener,
): RecyclerView.ViewHolder(binding.root), CompoundButton.OnCheckedChangeListener {

    private val titleView: TextView = binding.labelText
    private val checkBox: CheckBox = binding.checkBox

    init {
        // A row click only flips the box, and the report then comes from onCheckedChanged, so row
        // clicks and direct box taps take the same path.
        itemView.setOnClickListener {
            toggleCheckbox(it)
        }
        checkBox.setOnCheckedChangeListener(this)
    }

    private fun toggleCheckbox(view: View) {
        checkBox.isChecked = !checkBox.isChecked
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        updateContentDescription(isChecked)
        listener.onFilterChecked(bindingAdapterPosition, isChecked)
    }

    private fun updateContentDescription(isChecked: Boolean) {
        val title = titleView.text
        // The description is built from the current label text, so setTitle must run before
        // setChecked, as onBindViewHolder does.
        itemView.contentDescription = if (isChecked) {
            itemView.context.getString(StringResources.offerFilterCheckedDescription, title)
        } else {
            itemView.context.getString(StringResources.offerFilterUncheckedDescription, title)
        }
    }

    fun setChecked(isChecked: Boolean) {
        // Detach the listener so binding does not report a user change
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked = isChecked
        checkBox.setOnCheckedChangeListener(this@OfferFilterViewHolder)
        // The description is refreshed here during binding and on user changes.
        updateContentDescription(isChecked)
    }

    fun setTitle(text: CharSequence) {
        titleView.text = text
    }

    interface OfferFilterCheckListener {
        fun onFilterChecked(position: Int, isChecked: Boolean)
    }
}
