/*
 * Holds what the map's bottom sheets share: a fader that animates a view's alpha, a header
 * controller that wires header views to click listeners, and the POI sheet's sections. Each
 * section subclasses POIContentItemViewController. Its caller picks visibility with shouldShow,
 * themes it with applyLLUITheme, fills it from LLState with populateWidgets and clears it with
 * depopulateWidgets. The description, amenities and extra-button sections dereference
 * llState.selectedPOI with !!, so populating them needs a selected POI. The small ViewModel
 * classes at the end only hold plain values for their screens, which androidx keeps across
 * configuration changes.
 */
package com.dorvomex.sdk.llprivate

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.dorvomex.sdk.R
import com.dorvomex.sdk.llpublic.LLPOI
import com.dorvomex.sdk.llpublic.LLVenue

// The parts that the map's bottom sheets share, the POI sheet's sections and the screens' small
// view models.

/** Fades a view in and out; HideOnTouch also hides it when it is touched. */
open class Fader(private val view: View?, style: Style = Style.Plain) {
    /**
     * Plain only fades; HideOnTouch also installs a touch listener in init.
     */
    enum class Style { Plain, HideOnTouch }

    /**
     * The listener starts a hide on ACTION_DOWN and returns false, so the touch is not consumed
     * and the view's own touch or click handling still runs.
     */
    init {
        if (style == Style.HideOnTouch) {
            @SuppressLint("ClickableViewAccessibility")
            view?.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) hide()
                false
            }
        }
    }

    open fun show() {
        view?.run {
            // Cancelling first stops a running hide, and a cancelled animation skips its end
            // action, so a pending GONE cannot land after the view was made visible.
            animate().cancel()
            // Resetting to 0 makes every fade-in start from fully transparent, even if the view
            // was half faded when show was called.
            alpha = 0f
            visibility = View.VISIBLE
            animate().alpha(1f).setDuration(FADE_MILLIS).start()
        }
    }

    open fun hide() {
        view?.run {
            // Cancelling a running fade-in lets the fade-out start from the current alpha.
            animate().cancel()
            // The view stays laid out while it fades and becomes GONE only when the fade
            // completes, so it then takes no space.
            animate().alpha(0f).setDuration(FADE_MILLIS).withEndAction { visibility = View.GONE }.start()
        }
    }

    companion object {
        /**
         * The same 250 ms is used for fading in and out.
         */
        private const val FADE_MILLIS = 250L
    }
}

/** The header of a bottom sheet: a tap on the top rim expands it, the close control closes it, a tap on the title scrolls it. */
class BottomSheetHeaderViewController(
    parentView: View,
    onExpand: View.OnClickListener,
    onClose: View.OnClickListener,
    onScroll: View.OnClickListener? = null
) {
    /**
     * A missing view just leaves that listener unset, because each lookup is null-safe; the title
     * gets a listener only when onScroll is given.
     */
    init {
        parentView.findViewById<View>(R.id.llBottomSheetHeaderTopRimBackground)?.setOnClickListener(onExpand)
        parentView.findViewById<View>(R.id.llBottomSheetHeaderSelectorCloseControl)?.setOnClickListener(onClose)
        onScroll?.let { parentView.findViewById<View>(R.id.llBottomSheetHeaderTitle)?.setOnClickListener(it) }
    }
}

/** One section of the POI sheet, shown for the POIs that have what it shows. */
abstract class POIContentItemViewController(val parentView: View, val poiContentItemViewGroup: ViewGroup) {
    abstract fun applyLLUITheme(llUITheme: LLUITheme)
    abstract fun populateWidgets(llState: LLState)
    abstract fun depopulateWidgets(llState: LLState)
    abstract fun shouldShow(venue: Venue, poi: POI): Boolean

    /**
     * Visibility toggles between VISIBLE and GONE, so a hidden section takes no space in the
     * sheet.
     */
    fun show() {
        poiContentItemViewGroup.visibility = View.VISIBLE
    }

    fun hide() {
        poiContentItemViewGroup.visibility = View.GONE
    }
}

/** The sheet's directions button, which starts the route to the POI. */
internal class POIGetDirectionsButtonViewController(
    parentView: View,
    poiContentItemViewGroup: ViewGroup,
    private val poiViewFragment: POIViewFragment
) : POIContentItemViewController(parentView, poiContentItemViewGroup) {
    /**
     * The group must contain this id: a null from findViewById fails construction when assigned to
     * the non-null Button type.
     */
    private val button: Button = poiContentItemViewGroup.findViewById(R.id.llPOIGetDirectionsButtonView)

    init {
        // Wired once at construction, unlike the extra button, whose listener is reset for each
        // POI in populateWidgets.
        button.setOnClickListener(LLFaultTolerantClickListener { poiViewFragment.handleGetDirectionsButtonsTapped() })
    }

    /**
     * Always themed in its enabled form, because true is passed.
     */
    override fun applyLLUITheme(llUITheme: LLUITheme) = applyLLUIThemeToNavigationGetDirectionsButton(llUITheme, button, true)
    /**
     * Nothing to fill or clear: the button's look and action do not depend on which POI is shown.
     */
    override fun populateWidgets(llState: LLState) {}
    override fun depopulateWidgets(llState: LLState) {}
    /**
     * Only navigable POIs get a directions button.
     */
    override fun shouldShow(venue: Venue, poi: POI) = poi.isNavigable()
}

/** The host app's own button for a POI, when its handler shows one. */
internal class POIExtraButtonsViewController(
    parentView: View,
    poiContentItemViewGroup: ViewGroup,
    private val poiViewFragment: POIViewFragment
) : POIContentItemViewController(parentView, poiContentItemViewGroup) {
    private val button: Button = poiContentItemViewGroup.findViewById(R.id.llPOIExtraButton)

    override fun applyLLUITheme(llUITheme: LLUITheme) =
        applyLLUIThemeToRoundedView(llUITheme.globalSecondaryButton, llUITheme.globalSecondaryButtonHover, button)

    override fun populateWidgets(llState: LLState) {
        // With no handler registered, the section is left untouched; shouldShow also returns false
        // then, so it stays hidden.
        val handler = llPublicDI().poiExtraButtonHandler ?: return
        // Both !! need a loaded venue and a selected POI; the same two wrappers are passed to both
        // handler calls.
        val llVenue = LLVenue(llState.venue!!)
        val llPOI = LLPOI(llState.selectedPOI!!)
        // The label is captured in the click action, so the dispatched action carries the text
        // that was shown.
        val label = handler.getExtraButtonLabelForPOI(llVenue, llPOI)
        button.text = label
        // Places the handler's icon at the start edge, with no other drawables.
        button.setCompoundDrawablesWithIntrinsicBounds(handler.getExtraButtonIconForPOI(llVenue, llPOI), null, null, null)
        button.setOnClickListener(LLFaultTolerantClickListener {
            poiViewFragment.llViewModel.dispatchAction(LLAction.TapExternalActionExtraButtonStart(label))
        })
    }

    /**
     * Dropping the listener keeps a tap from dispatching the previous POI's label once the sheet
     * is cleared.
     */
    override fun depopulateWidgets(llState: LLState) = button.setOnClickListener(null)

    /**
     * The == true comparison turns a missing handler (null) into false.
     */
    override fun shouldShow(venue: Venue, poi: POI) =
        llPublicDI().poiExtraButtonHandler?.doShowExtraButtonForPOI(LLVenue(venue), LLPOI(poi)) == true
}

/** The POI's description. */
internal class POIDescriptionViewController(parentView: View, poiContentItemViewGroup: ViewGroup) :
    POIContentItemViewController(parentView, poiContentItemViewGroup) {
    private val textView: TextView = poiContentItemViewGroup.findViewById(R.id.llPOIDescriptionTextView)

    override fun applyLLUITheme(llUITheme: LLUITheme) = applyLLUIThemeToTextView(llUITheme.h3Regular, llUITheme.globalPrimaryText, textView)
    override fun populateWidgets(llState: LLState) {
        // The !! needs a selected POI; shouldShow rejects POIs whose description is null or blank.
        textView.text = llState.selectedPOI!!.description
    }
    override fun depopulateWidgets(llState: LLState) {
        textView.text = ""
    }
    override fun shouldShow(venue: Venue, poi: POI) = !poi.description.isNullOrBlank()
}

/** The POI's amenities, one line each. */
internal class POIAmenitiesViewController(parentView: View, poiContentItemViewGroup: ViewGroup) :
    POIContentItemViewController(parentView, poiContentItemViewGroup) {
    private val titleTextView: TextView = poiContentItemViewGroup.findViewById(R.id.llPOIAmenitiesTitle)
    private val textView: TextView = poiContentItemViewGroup.findViewById(R.id.llPOIAmenitiesTextView)

    override fun applyLLUITheme(llUITheme: LLUITheme) {
        applyLLUIThemeToPOIInformationSectionTitle(llUITheme, titleTextView)
        applyLLUIThemeToTextView(llUITheme.h3Regular, llUITheme.globalPrimaryText, textView)
    }
    override fun populateWidgets(llState: LLState) {
        // Puts each amenity on its own line, e.g. [Wi-Fi, Restrooms] becomes "Wi-Fi\nRestrooms".
        textView.text = llState.selectedPOI!!.amenities.joinToString("\n")
    }
    override fun depopulateWidgets(llState: LLState) {
        textView.text = ""
    }
    override fun shouldShow(venue: Venue, poi: POI) = poi.amenities.isNotEmpty()
}

/** The other lanes of a security checkpoint; a tap selects that lane's POI. */
internal class OtherSecurityLanesAdapter(private val controller: POIOtherSecurityLanesViewController) :
    LLFaultTolerantRecyclerViewAdapter<RecyclerView.ViewHolder, POI>() {

    /**
     * There is one row type: the lane button layout, inflated with attachToRoot false so the
     * RecyclerView attaches it itself.
     */
    override fun llFaultTolerantOnCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.ll_security_lane_security_type_textview_button, parent, false)) {}

    override fun llFaultTolerantOnBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val poi = dataItems[position]
        val textView = holder.itemView.findViewById<TextView>(R.id.llSecurityLaneQueueSubtypeTextView)
        // The label is the queue subtype's display text when the POI has one, otherwise the POI's
        // name.
        textView.text = poi.queueSubtypeForQueueType?.value?.displayText ?: poi.name
        // The theme is read from the controller at each bind, so rows bound later pick up its
        // current theme.
        applyLLUIThemeToTextView(controller.llUITheme.h3Medium, controller.llUITheme.globalPrimaryText, textView)
        // The listener is set again on every bind, because a recycled holder may show another
        // position's POI.
        holder.itemView.setOnClickListener(LLFaultTolerantClickListener { controller.handleSelectDifferentPOI(poi) })
    }
}

/** Ends the "more results on other levels" tooltip. */
internal class MoreResultsTooltipRunnable(private val searchFragment: SearchFragment) : () -> Unit {
    /**
     * Hides the tooltip by dispatching an action rather than touching views, so the change goes
     * through the view model's state.
     */
    override fun invoke() = searchFragment.llViewModel.dispatchAction(LLAction.HideMoreResultsTooltipStart)
}

/**
 * Food ordering: the ordering service's own screens can't be had here, so its entry opens the
 * POI's ordering link through the host app's URL listener.
 */
internal class GrabController(private val llViewModel: LLViewModel) {
    fun showGrab() {
        // The !! needs the state LiveData to hold a value already; with no selected POI nothing
        // happens.
        llViewModel.llState.value!!.selectedPOI?.let { showGrabForPOI(it) }
    }

    fun showGrabForPOI(poi: POI) {
        // Only the first GRAB link is used; nothing happens if the POI has no links, no GRAB link,
        // or no URL listener registered.
        poi.links?.firstOrNull { it.type == LinkType.GRAB }?.let { llPublicDI().onPOIURLClickedListener?.onPOIURLClicked(it.url) }
    }
}

enum class LocationFieldToPopulate { Origin, Destination }

class NavigationInputViewModel : ViewModel() {
    /**
     * Starts as Destination; outside code changes it only through setLocationFieldToPopulate,
     * because the setter is private.
     */
    var locationFieldToPopulate = LocationFieldToPopulate.Destination
        private set

    fun setLocationFieldToPopulate(locationFieldToPopulate: LocationFieldToPopulate) {
        this.locationFieldToPopulate = locationFieldToPopulate
    }
}

class NavigationDirectionsSummaryViewModel : ViewModel() {
    /**
     * Plain mutable fields that the screen reads and writes; this view model adds no logic.
     */
    var isSliding = false
    var initialSlideOffsetReading = 0f
}

class NavigationRouteGuidanceViewModel : ViewModel() {
    var isSliding = false
    var initialSlideOffsetReading = 0f
    var navigationRouteSummaryBarAnimationInProgress = false
    /**
     * The same 250 ms value as Fader's fade duration.
     */
    val navigationRouteSummaryBarDuration = 250L
}

class NavigationSecurityLaneSelectionViewModel : ViewModel() {
    /**
     * Starts empty; callers may edit it in place or replace it.
     */
    var queueSubtypesSelected: MutableList<QueueSubtype> = mutableListOf()
}
