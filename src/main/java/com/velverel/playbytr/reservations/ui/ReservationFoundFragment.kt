/*
 * Shows the details of the reservation passed in through navigation arguments and lets the user go
 * back to searching. onCreateView loads a view state for that reservation from the shared
 * ReservationViewModel and binds it together with the view model as the action handler.
 * onViewCreated then subscribes to search events, and each one navigates to the search screen and
 * starts tracking the attraction for the reservation. The footer phone link reports a call to
 * analytics through ReservationsTracker.
 */
package com.velverel.playbytr.reservations.ui

import app.session.AnalyticsTracker.ReservationsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.databinding.ReservationDetailBinding
import com.velverel.playbytr.attractions.model.BaseAttraction
import com.velverel.playbytr.reservations.entity.Reservation
import app.livedata.observeEvent
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resources2.ResourceIds
import app.resources2.StringResources
import app.util3.setPhoneLink

class ReservationFoundFragment : Fragment() {
    private lateinit var binding: ReservationDetailBinding
    private val viewModel: ReservationViewModel by viewModel()

    private val args: ReservationFoundFragmentArgs by navArgs()

    /**
     * Does nothing when no reservation was passed. Otherwise every attraction the view model emits
     * for it is sent to trackAttractionSelected while the view lifecycle is active.
     */
    private fun observeAttractions() {
        args.reservation?.let {
            viewModel.attractionInfoFlow(it)
                .observe(viewLifecycleOwner) { attraction: BaseAttraction? ->
                    trackAttractionSelected(it, attraction)
                }
        }
    }

    private fun trackFindReservations() {
        ReservationsTracker.trackCallReservations(ReservationsTracker.ReservationSource.FindReservations)
    }

    private fun trackAttractionSelected(
        reservation: Reservation,
        attraction: BaseAttraction?
    ) {
        // A null attraction records nothing, so a tracking event always carries both the property
        // code and the attraction id.
        if (attraction != null) {
            ReservationsTracker.trackReservationTracking(reservation.propertyCode, attraction.id)
        }
    }

    /**
     * Navigates with no reservation and goBack set to true, then registers the attraction observer
     * on the fragment it was given.
     */
    private fun navigateToReservationSearch(fragment: ReservationFoundFragment, state: Boolean) {
        fragment.findNavController()
            .navigate(
                ReservationFoundFragmentDirections.toReservationSearch(
                    null,
                    true
                )
            )
        fragment.observeAttractions()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val reservation = args.reservation
        // Null when the arguments carry no reservation; otherwise the loaded state has
        // actionAvailability forced to 0 before binding.
        val state =
            reservation?.let { viewModel.loadReservationState(it) }
                ?.apply { actionAvailability = 0 }

        binding = DataBindingUtil.inflate(inflater, ResourceIds.reservation_detail, container, false)
        binding.setViewState(state)
        binding.setActions(viewModel)
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs once per event posted to searchedLive, with the fragment as the lifecycle owner.
        viewModel.searchedLive.observeEvent(this, { state ->
            this.navigateToReservationSearch(
                this,
                state
            )
        })
        binding.tvFooter.setPhoneLink(
            getString(StringResources.track_reservation_info),
            { this.trackFindReservations() })
    }
}
