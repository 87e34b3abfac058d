/*
 * Groupie list item that renders the title of a marketing card section as a header label.
 */
package app.home.items

import android.view.View
import app.databinding.FrameLabelBinding
import app.resources2.ResourceIds
import com.velverel.playbytr.home.model.HomeCardItem
import com.xwray.groupie.viewbinding.BindableItem

data class HomeCardGroupHeaderItem(private val cardSectionList: HomeCardItem.MarketingCardCategorySection) :
  BindableItem<FrameLabelBinding>() {

  override fun getId(): Long {
    return getLayout().toLong()
  }

  /**
   * Also serves as the item ID, so every header of this kind shares one ID.
   */
  override fun getLayout(): Int = ResourceIds.HOME_CARD_GROUP_HEADER_ITEM

  override fun initializeViewBinding(view: View): FrameLabelBinding {
    return FrameLabelBinding.bind(view)
  }

  override fun bind(viewBinding: FrameLabelBinding, position: Int) {
    viewBinding.labelText.text = cardSectionList.title
    // A blank title, whether empty or whitespace only, hides the label with GONE so it takes no
    // space rather than leaving an empty row.
    viewBinding.labelText.visibility = when {
      cardSectionList.title.isNotBlank() -> View.VISIBLE
      else -> View.GONE
    }
  }

}
