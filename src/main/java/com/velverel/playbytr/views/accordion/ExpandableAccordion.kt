/*
 * A vertical container that shows a header inflated from a layout resource as child 0 and treats
 * every later child as collapsible content. Construction reads the styled attributes, builds the
 * header and an optional extra layout, and makes a tap on the whole container toggle the content.
 * The open state is never stored: it is read back from the visibility of the first content child.
 * expand and collapse swap the header icon and show or hide all content children together.
 * onFinishInflate applies the startOpen attribute once the XML children exist.
 */
package com.velverel.playbytr.views.accordion

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.resources2.DrawableIds
import resources.ExpandableAccordionAttrs
import app.resources2.ResourceIds
import app.resources2.ViewIds
import tracing.TraceSection

open class ExpandableAccordion(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    private var showIconId: Int = defaultShowIconId
    private var hideIconId: Int = defaultHideIconId
    /**
     * Becomes 2 when an extra layout is inflated, so that layout stays visible like the header.
     */
    private var contentStartIndex: Int = 1 // Index 0 holds the header view
    private var startOpen: Boolean = false

    private lateinit var iconView: ImageView
    private lateinit var titleView: TextView

    /**
     * The listener is set on the accordion itself, so any tap that no child consumes toggles it.
     */
    private val clickListener: View.OnClickListener = OnClickListener {
        handleClick(it)
    }

    init {
        initialize(context, attrs, defaultStyleAttr = 0)
    }

    // Reports the click to the tracer around the toggle
    private fun handleClick(view: View) {
        TraceSection.enter(view)
        try {
            toggle()
        } finally {
            TraceSection.exit()
        }
    }

    /**
     * With no content child, isContentVisible is false, so the toggle calls expand.
     */
    private fun toggle() {
        if (isContentVisible())
            collapse()
        else
            expand()
    }

    private fun initialize(
        context: Context,
        attrs: AttributeSet?,
        defaultStyleAttr: Int
    ) {
        orientation = VERTICAL

        var title: String? = null
        var layoutId: Int = defaultLayoutId
        var extraLayoutId = 0
        // Attributes missing from XML keep the defaults above. The TypedArray is recycled in
        // finally even if a read throws.
        context.obtainStyledAttributes(attrs, ExpandableAccordionAttrs.styleable).apply {
            try {
                layoutId = getResourceId(ExpandableAccordionAttrs.layout, layoutId)
                showIconId = getResourceId(ExpandableAccordionAttrs.showIcon, showIconId)
                hideIconId = getResourceId(ExpandableAccordionAttrs.hideIcon, hideIconId)
                startOpen = getBoolean(ExpandableAccordionAttrs.startOpen, false)
                title = getString(ExpandableAccordionAttrs.title)
                extraLayoutId = getResourceId(ExpandableAccordionAttrs.extraLayout, 0)
            }
            finally {
                recycle()
            }
        }

        // The constructor runs before any XML children are added, so this header always lands at
        // index 0.
        LayoutInflater.from(context).inflate(layoutId, this, false).also {
            addView(it)
        }

        this.setOnClickListener(clickListener)

        // These lookups search the header just added. The lateinit fields must be set before
        // expand, collapse or setTitle run.
        iconView = findViewById(iconViewId)
        titleView = findViewById(titleViewId)

        if (extraLayoutId != 0) {
            LayoutInflater.from(context).inflate(extraLayoutId, this, true)
            // Only one index is skipped, so the extra layout is expected to add exactly one child.
            contentStartIndex++
        }

        // A missing or blank title keeps whatever text the header layout defines.
        if (!title.isNullOrBlank())
            titleView.text = title
    }

    private fun isContentVisible(): Boolean {
        val childView: View? = getChildAt(contentStartIndex)
        val isVisible = (childView?.visibility == View.VISIBLE)
        return isVisible
    }

    /**
     * With no content children the range is empty, and only the icon changes.
     */
    private fun setContentVisibility(shouldShow: Boolean) {
        val lastIndex = childCount - 1

        for (index in contentStartIndex..lastIndex) {
            getChildAt(index)?.visibility = when (shouldShow) {
                true -> View.VISIBLE
                else -> HIDDEN_VISIBILITY
            }
        }
    }

    /**
     * The icon is set before the children so the header reflects the new state even when there is
     * no content.
     */
    fun collapse() {
        iconView.setImageResource(hideIconId)
        setContentVisibility(false)
    }

    open fun expand() {
        iconView.setImageResource(showIconId)
        setContentVisibility(true)
    }

    /**
     * This must run after super so the XML children are already attached and get their initial
     * visibility.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        when (startOpen) {
            true -> expand()
            else -> collapse()
        }
    }

    fun setTitle(title: CharSequence) {
        titleView.text = title
    }

    companion object {
        /**
         * GONE, so hidden content takes no space in the vertical layout.
         */
        const val HIDDEN_VISIBILITY = View.GONE

        private val defaultLayoutId = ResourceIds.accordionLayout
        private val defaultShowIconId = DrawableIds.accordionShowIcon
        private val defaultHideIconId = DrawableIds.accordionHideIcon
        private val titleViewId = ViewIds.accordionTitle
        private val iconViewId = ViewIds.accordionIcon
    }
}
