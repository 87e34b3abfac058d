/*
 * Binds a text header into the linear_text layout for a Groupie list, hiding the label when there
 * is no text.
 */
package com.velverel.playbytr.explore.model

import android.view.View

import app.databinding.LinearTextBinding

import app.resources2.ResourceIds

import com.xwray.groupie.viewbinding.BindableItem

class SimpleDividerHeader (
    private val headerText: String
) : BindableItem<LinearTextBinding>() {

    override fun bind(viewBinding: LinearTextBinding, position: Int) {
        viewBinding.alertLabel.text = headerText
        // GONE rather than INVISIBLE, so an empty header takes up no space in the list.
        viewBinding.alertLabel.visibility =
            if (headerText.isNotEmpty()) View.VISIBLE else View.GONE
    }

    override fun initializeViewBinding(view: View): LinearTextBinding {
        return LinearTextBinding.bind(view)
    }

    override fun getLayout(): Int {
        return ResourceIds.linear_text
    }
}
