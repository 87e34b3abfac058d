/*
 * Adapts a list of custom actions to RecyclerView rows. It inflates ll_custom_action_row into a
 * CustomActionViewHolder for each row and forwards row taps to the caller's
 * OnCustomActionClickListener.
 */
package com.dorvomex.sdk.llprivate

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dorvomex.sdk.R

internal class CustomActionsAdapter(private val llViewModel: LLViewModel,
                                    private val customActionClickListener: OnCustomActionClickListener)
                                        : LLFaultTolerantRecyclerViewAdapter<CustomActionViewHolder, CustomAction>() {

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
    }

    override fun llFaultTolerantOnCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.ll_custom_action_row, parent, false)
        return CustomActionViewHolder(llViewModel,
                                      view)
    }

    override fun llFaultTolerantOnBindViewHolder(holder: CustomActionViewHolder, position: Int) {
        val currentItem = dataItems[position]
        // A new listener is set on every bind so a recycled row reports the action it shows now,
        // not an earlier one.
        holder.itemView.setOnClickListener(LLFaultTolerantClickListener({
            customActionClickListener.onCustomActionClick(currentItem)
        }))
        // Only the final position counts as last, so only that row has its divider hidden.
        holder.onBind(currentItem, position == itemCount - 1)
    }

    interface OnCustomActionClickListener {
        fun onCustomActionClick(customAction: CustomAction)
    }
}
