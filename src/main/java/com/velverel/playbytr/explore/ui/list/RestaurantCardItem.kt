package com.velverel.playbytr.explore.ui.list

import androidx.viewbinding.ViewBinding
import app.monitoring.Trace
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import android.text.TextUtils
import android.view.View
import app.attractions.list.AttractionImageLoader
import app.attractions.list.OtherAttractionSortKey
import com.velverel.playbytr.attractions.model.BaseAttraction
import com.velverel.playbytr.empire.model.uimodel.RestaurantUiModel
import com.velverel.playbytr.network.environment.Environment
import app.common.toSpanned
import app.databinding.SettingsItemBinding
import app.resources2.ResourceIds
import app.util3.Logger
import app.util3.PropertyNameCache

class RestaurantCardItem(private val listener : DoSeeCardGroupAdapter.DoSeeCardListener?,
                         private val environment: Environment,
                         private val doSeeRestaurantCard : OtherAttractionSortKey) : BindableItem<ViewBinding>() {

    override fun getLayout(): Int {
        return ResourceIds.settingsItemLayout
    }

    override fun bind(viewBinding: ViewBinding, position: Int) {
        bindViewBinding(viewBinding as SettingsItemBinding, position)
    }

    override fun initializeViewBinding(view: View): SettingsItemBinding {
        return SettingsItemBinding.bind(view)
    }

    fun bindViewBinding(viewBinding: SettingsItemBinding , position : Int) {
        val attraction = doSeeRestaurantCard.attraction

        AttractionImageLoader.setCardDescription(viewBinding.root, attraction)
        AttractionImageLoader.loadFeaturedImage(viewBinding.venuePhoto, environment, attraction)

        try {
            val uiModel = attraction as RestaurantUiModel
            var expenseLevel = uiModel.expenseLevel
            var expenseLevelSymbol = ""

            expenseLevelSymbol = padExpenseLevel(expenseLevel.orEmpty())

            val cuisine = uiModel.cuisine
            viewBinding.captionView.setText(toSpanned(attraction.name.orEmpty()).toString())
            viewBinding.footerView.setText(PropertyNameCache.findFriendlyName(uiModel.propCode.orEmpty()).orEmpty())

            if (!TextUtils.isEmpty(expenseLevel) && !TextUtils.isEmpty(cuisine)){
                viewBinding.detailsLayout.visibility =View.VISIBLE
                viewBinding.titleView.visibility = View.VISIBLE
                viewBinding.subtitleView.visibility = View.VISIBLE
                viewBinding.valueView.visibility = View.VISIBLE
                viewBinding.titleView.setText(expenseLevel)
                viewBinding.subtitleView.setText(expenseLevelSymbol)
                viewBinding.valueView.setText(cuisine)
            } else if (!TextUtils.isEmpty(expenseLevel)){
                viewBinding.detailsLayout.visibility =View.VISIBLE
                viewBinding.titleView.visibility = View.VISIBLE
                viewBinding.subtitleView.visibility = View.VISIBLE
                viewBinding.valueView.visibility = View.GONE
                viewBinding.titleView.setText(expenseLevel)
                viewBinding.subtitleView.setText(expenseLevelSymbol)
            } else if (!TextUtils.isEmpty(cuisine)){
                viewBinding.detailsLayout.visibility =View.VISIBLE
                viewBinding.titleView.visibility = View.GONE
                viewBinding.subtitleView.visibility = View.GONE
                viewBinding.valueView.visibility = View.VISIBLE
                viewBinding.valueView.setText(cuisine)
            }else{
                viewBinding.detailsLayout.visibility =View.GONE
                viewBinding.titleView.visibility = View.GONE
                viewBinding.subtitleView.visibility = View.GONE
                viewBinding.valueView.visibility = View.GONE
            }
        } catch (e: Exception) {
            Logger.logDebug("DoSeeCardRestaurantCardItem", "Exception:" + e)
        }
        viewBinding.root.setOnClickListener { Trace.beginSection(it); try { onRestaurantClicked(this, attraction, it)} finally {
            Trace.endSection()} }
    }

    private fun onRestaurantClicked(item: RestaurantCardItem, attraction: BaseAttraction, view: View){
        item.listener?.onAttractionSelected(attraction)
    }

    // Returns one "$" for each character the expense level is short of four.
    private fun padExpenseLevel(expenseLevel : String): String {
        val paddingSize = 4-expenseLevel.length
        var padString = ""
        if (paddingSize >=1){
            for(i in 1..paddingSize){
                padString = "$padString$"
            }
        }
        return padString
    }

}
