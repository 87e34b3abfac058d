/*
 * A Groupie item that shows a DoSeeCardItem's title as a group header and hides the text when the
 * title is null or blank. Its id comes from the layout resource, so all header instances share one
 * id, while data-class equality depends on the wrapped card item.
 */
package app.attractions.list

import android.view.View
import androidx.core.view.isVisible
import app.databinding.FrameTextBinding
import app.resources2.ResourceIds
import com.velverel.playbytr.explore.ui.list.DoSeeCardItem
import com.xwray.groupie.viewbinding.BindableItem

data class DoSeeCardGroupHeaderItem(
    private val doSeeCardItem: DoSeeCardItem
) : BindableItem<FrameTextBinding>() {

    override fun bind(viewBinding: FrameTextBinding, position: Int) {
        viewBinding.messageText.setText(doSeeCardItem.title)
        viewBinding.messageText.isVisible = !(doSeeCardItem.title?.isBlank() ?: true)
    }

    override fun initializeViewBinding(view: View): FrameTextBinding =
        FrameTextBinding.bind(view)

    override fun getId(): Long = getLayout().toLong()

    override fun getLayout(): Int = ResourceIds.doSeeCardGroupHeader
}
