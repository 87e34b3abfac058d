/*
 * A Groupie list row that shows one fixed header string, using the ResourceIds.constraint_text
 * layout and writing the text into its alertPanel view on every bind.
 */
package app.ui.header

import android.view.View
import app.databinding.ConstraintTextBinding
import app.resources2.ResourceIds
import com.xwray.groupie.viewbinding.BindableItem

class HeaderItem(private val headerText: String) :
    BindableItem<ConstraintTextBinding>() {

    override fun getLayout(): Int = ResourceIds.constraint_text

    override fun bind(viewBinding: ConstraintTextBinding, position: Int) {
        // Groupie reuses views, so the text is set again on every bind.
        with(viewBinding) {
            alertPanel.text = headerText
        }
    }

    override fun initializeViewBinding(view: View): ConstraintTextBinding {
        return ConstraintTextBinding.bind(view)
    }
}
