/*
 * Fills the information section of a point-of-interest detail view: phone, website, meeting-room
 * capacity and opening hours, each in its own container that is shown or hidden. applyLLUITheme
 * styles the static rows and passes the theme on to the nested hours controller, which needs it
 * before it can render. populateWidgets reads the venue and selected point of interest from the
 * state, toggles each container and hands hours drawing to that controller. Taps on phone and
 * website are sent to the view model as actions. shouldShow uses the same four conditions, so the
 * section appears exactly when at least one row would be visible.
 */
package com.dorvomex.sdk.llprivate

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.dorvomex.sdk.R

internal class POIInformationViewController(
    parentView: View,
    poiContentItemViewGroup: ViewGroup,
    private val llViewModel: LLViewModel
) : POIContentItemViewController(parentView, poiContentItemViewGroup) {

    /**
     * Finds its views through poiContentItemViewGroup, while the other rows in this class are
     * found through parentView.
     */
    private val poiInformationHoursViewController = POIInformationHoursViewController(poiContentItemViewGroup)

    override fun applyLLUITheme(llUITheme: LLUITheme) {

        val topDivider = parentView.findViewById<View>(R.id.llPOIInformationSectionTitleTopDivider)
        val sectionTitle = parentView.findViewById<TextView>(R.id.llPOIInformationSectionTitle)
        val webSiteTopDivider = parentView.findViewById<View>(R.id.llPOIWebSiteTopDivider)
        val webSiteTextView = parentView.findViewById<TextView>(R.id.llPOIWebSite)
        val topDividerPhone = parentView.findViewById<View>(R.id.llPOIPhoneTopDivider)
        val phoneTextView = parentView.findViewById<TextView>(R.id.llPOIPhone)
        val topDividerMeetingRoomCapacity = parentView.findViewById<View>(R.id.llPOIMeetingRoomCapacityTopDivider)
        val meetingRoomCapacityTextView = parentView.findViewById<TextView>(R.id.llPOIMeetingRoomCapacity)

        applyLLUIThemeToPOIInformationDivider(llUITheme, topDivider)
        applyLLUIThemeToPOIInformationSectionTitle(llUITheme, sectionTitle)
        applyLLUIThemeToPOIInformationTextView(llUITheme, webSiteTopDivider, webSiteTextView)
        applyLLUIThemeToPOIInformationTextView(llUITheme, topDividerPhone, phoneTextView)
        applyLLUIThemeToPOIInformationTextView(
            llUITheme,
            topDividerMeetingRoomCapacity,
            meetingRoomCapacityTextView
        )

        // This hand-off is required, because the hours controller keeps the theme in a lateinit
        // field and reads it while populating.
        poiInformationHoursViewController.applyLLUITheme(llUITheme)
    }

    // region populateWidgets
    override fun populateWidgets(llState: LLState) {
        // Both values are force-unwrapped, so calling this without a venue or a selected point of
        // interest throws a NullPointerException.
        val venue = llState.venue!!
        val poi = llState.selectedPOI!!
        val category = venue.category
        val phone = poi.phone
        val poiWebSite = poi.website()
        val poiMeetingRoomCapacity = poi.meetingRoomCapacity


        val sectionTitle = parentView.findViewById<TextView>(R.id.llPOIInformationSectionTitle)

        // The "smartcampus" category picks the room-info title. It is also the only category that
        // can show meeting-room capacity further down.
        if ("smartcampus" == category) {

            sectionTitle.setText(R.string.ll_poi_information_section_room_info_title)

        } else {

            sectionTitle.setText(R.string.ll_poi_information_section_title)

        }

        val poiPhoneContainer = parentView.findViewById<ViewGroup>(R.id.llPOIPhoneLayout)

        if (!phone.isNullOrBlank()) {

            poiPhoneContainer.visibility = View.VISIBLE
            val phoneTextView = parentView.findViewById<TextView>(R.id.llPOIPhone)
            phoneTextView.text = phone
            // The listener is replaced on each populate, so it dispatches for the point of
            // interest currently shown.
            phoneTextView.setOnClickListener(LLFaultTolerantClickListener {

                llViewModel.dispatchAction(LLAction.TapExternalActionPhoneStart(poi.phone))

            })

        } else {

            poiPhoneContainer.visibility = View.GONE

        }

        val poiWebSiteContainer = parentView.findViewById<ViewGroup>(R.id.llPOIWebSiteLayout)
        if (!poiWebSite.isNullOrBlank()) {

            poiWebSiteContainer.visibility = View.VISIBLE
            val webSiteTextView = parentView.findViewById<TextView>(R.id.llPOIWebSite)
            // The row shows a fixed label rather than the address; the address goes only into the
            // dispatched action.
            webSiteTextView.setText(R.string.ll_view_website)
            webSiteTextView.setOnClickListener(LLFaultTolerantClickListener {

                llViewModel.dispatchAction(LLAction.TapExternalActionWebSiteStart(poiWebSite))

            })

        } else {

            poiWebSiteContainer.visibility = View.GONE

        }

        val poiMeetingRoomCapacityContainer =
            parentView.findViewById<ViewGroup>(R.id.llPOIMeetingRoomCapacityLayout)
        // Capacity needs both the campus category and non-blank text; otherwise the row is hidden
        // even when a value exists.
        if ("smartcampus" == category && !poiMeetingRoomCapacity.isNullOrBlank()) {

            poiMeetingRoomCapacityContainer.visibility = View.VISIBLE
            val meetingRoomCapacityTextView =
                parentView.findViewById<TextView>(R.id.llPOIMeetingRoomCapacity)
            meetingRoomCapacityTextView.text = poiMeetingRoomCapacity

        } else {

            poiMeetingRoomCapacityContainer.visibility = View.GONE

        }

        val hoursContainer = parentView.findViewById<ViewGroup>((R.id.llPOIContentHoursLayout))

        // Only the outer container is toggled here; the nested controller also returns early when
        // weeklyOperatingHours is null.
        if (poi.hasHours()) {

            hoursContainer.visibility = View.VISIBLE
            poiInformationHoursViewController.populateWidgets(venue, poi)

        } else {

            hoursContainer.visibility = View.GONE

        }
    }

    /**
     * Nothing is cleared, because the next populateWidgets sets or hides each container again.
     */
    override fun depopulateWidgets(llState: LLState) {
    }

    override fun shouldShow(venue: Venue, poi: POI): Boolean {
        return !poi.phone.isNullOrBlank() ||
               !poi.website().isNullOrBlank() ||
               ("smartcampus" == venue.category && !poi.meetingRoomCapacity.isNullOrBlank()) ||
               poi.hasHours()
    }
}
