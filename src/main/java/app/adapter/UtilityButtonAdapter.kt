/*
 * Lists reservation button options as tappable rows, each labelled by ReservationButtonHelper, and
 * forwards the tapped row's option to ButtonClickListener.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemTitleBinding
import app.util3.ReservationButtonHelper
import app.util3.ReservationButtonHelper.ButtonOption

class UtilityButtonAdapter(
    private var listData: List<ButtonOption>,
    private val listener: ButtonClickListener,
) : RecyclerView.Adapter<UtilityButtonAdapter.UtilityButtonViewHolder>() {
    fun interface ButtonClickListener {
        fun onClick(option: ButtonOption)
    }

    inner class UtilityButtonViewHolder(private val binding: ItemTitleBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            resUtilityButtonOptions: ButtonOption,
            listener: ButtonClickListener,
        ) {
            ReservationButtonHelper.setButtonText(
                resUtilityButtonOptions,
                binding.textView,
                itemView.context
            )
            // The label is read back from the view after setButtonText, so a row showing Cancel is
            // announced as "Cancel button"; with no text it becomes " button".
            val label = binding.textView.text?.toString().orEmpty()
            binding.root.contentDescription = "$label button"
            // Set on every bind, so a reused row reports its current option rather than a previous
            // one.
            itemView.setOnClickListener {
                listener.onClick(resUtilityButtonOptions)
            }
        }
    }

    override fun onBindViewHolder(
        holder: UtilityButtonViewHolder,
        position: Int,
    ) {
        holder.bind(listData[position], listener)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): UtilityButtonViewHolder {
        // Inflated with no parent, so the layout params declared on the root in XML are not
        // applied.
        val binding = ItemTitleBinding.inflate(
            LayoutInflater.from(parent.context)
        )
        return UtilityButtonViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return listData.size
    }
}
