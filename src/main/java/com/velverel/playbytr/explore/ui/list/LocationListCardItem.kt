/*
 * Shows a horizontally scrolling strip of TargetCard tiles as one row of a Groupie list. On bind
 * it stores the strip binding and wires the inner RecyclerView with a horizontal
 * LinearLayoutManager, a TargetCardAdapter built once from the card list, and a scroll listener
 * that logs the first visible position. When the row's view is attached to the window, a
 * LinearSnapHelper is attached so flings settle on a tile, and unbind removes the scroll listener
 * again.
 */
package com.velverel.playbytr.explore.ui.list

import androidx.viewbinding.ViewBinding
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import androidx.recyclerview.widget.LinearSnapHelper
import app.databinding.IconStripBinding
import app.resources2.ResourceIds
import app.prirezo.ui.TargetCardAdapter
import com.velverel.playbytr.prirezo.model.TargetCard
import app.util3.Logger

class LocationListCardItem(
    private val context: Context?,
    private val listener: DoSeeCardGroupAdapter.DoSeeCardListener?,
    private var locationList: ArrayList<TargetCard>) : BindableItem<ViewBinding>() {

    private var binding: IconStripBinding? = null
    /**
     * Built once per item and reused on every bind; it stays null without a Context, and
     * setupRecyclerView then skips all wiring.
     */
    private var adapter: TargetCardAdapter? =if (context != null) TargetCardAdapter(context, locationList) else null
    private var layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    private val snapHelper: SnapHelper = LinearSnapHelper()
    override fun getLayout(): Int = ResourceIds.iconStripLayout

    override fun bind(viewBinding: ViewBinding, position: Int) {
        bindViewBinding(viewBinding as IconStripBinding,position)
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                Logger.logDebug("target tile list","Recycler View Selected Index " + layoutManager.findFirstVisibleItemPosition())
            }
        }

    private fun attachScrollListener() {
        // Removing before adding keeps a single registration when the same item is bound again.
        binding?.itemList?.removeOnScrollListener(scrollListener)
        binding?.itemList?.addOnScrollListener(scrollListener)
    }

    override fun unbind(viewHolder: GroupieViewHolder<ViewBinding>) {
        (viewHolder.binding as? IconStripBinding)?.itemList?.removeOnScrollListener(scrollListener)
        super.unbind(viewHolder)
    }
    private fun setupRecyclerView() {
        if (context != null) {
            binding?.itemList?.setLayoutManager(layoutManager)
            binding?.itemList?.setAdapter(adapter)
            adapter?.notifyDataSetChanged()
            attachScrollListener()
        }
    }
    fun bindViewBinding(viewBinding: IconStripBinding , position : Int){
        binding = viewBinding
        setupRecyclerView()
    }
    override fun initializeViewBinding(view: View): IconStripBinding {
        return IconStripBinding.bind(view)
    }

    fun attachSnapHelper(viewHolder: GroupieViewHolder<ViewBinding>) {
        // Forwards the attach callback to the base item before snapping is set up.
        super.onViewAttachedToWindow(viewHolder)
        // SnapHelper throws if the RecyclerView already has a fling listener, so clearing it lets
        // a recycled view take the helper again.
        binding?.itemList?.setOnFlingListener(null)
        snapHelper.attachToRecyclerView(binding?.itemList)
    }

    override fun onViewAttachedToWindow(viewHolder: GroupieViewHolder<ViewBinding>) {
        // Assumes the holder is GroupieViewHolder<ViewBinding>; any other holder type throws ClassCastException.
        val newViewHolder = viewHolder as GroupieViewHolder<ViewBinding>
        attachSnapHelper(newViewHolder)
    }
}
