/*
 * Shows one GeoAddress on a Google MapView with a custom marker. Tapping the map or marker, the
 * back button or the back row finishes the host activity, while tapping the map container opens
 * directions. newInstance puts the address in the arguments bundle, and onCreate reads it there
 * and asks for location permission. The MapView gets its lifecycle calls forwarded by hand, but
 * its onCreate and map request run in initMapView only once permission is known, either from
 * onViewCreated or later from onResume when the grant appears. configureMap stores the GoogleMap,
 * and onDestroyView strips its settings and clears it.
 */
package app.timepicker

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.graphics.drawable.toBitmap
import app.common.AppUtils
import app.common.createMapsDirectionsIntent
import app.databinding.MapBinding
import androidx.core.content.ContextCompat
import app.geo.GeoAddress
import app.resources2.DrawableIds
import app.ui.applyWindowInsetPadding
import app.util3.Logger
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.UiSettings
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

class LocationMapFragment : LocationFragment(), GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener {

    private lateinit var binding: MapBinding
    /**
     * Gates map creation: set from requestLocationPermission's result in onCreate, or in onResume
     * once coarse permission is found.
     */
    private var locationPermissionGranted = false

    private var locationInfo: GeoAddress? = null
    private var googleMap: GoogleMap? = null

    /**
     * A missing coordinate becomes 0.0, so an address without latitude or longitude is placed at
     * 0,0.
     */
    private fun GeoAddress.toLatLng(): LatLng {
        return LatLng(
            latitude ?: 0.0,
            longitude ?: 0.0,
        )
    }

    /**
     * Moves the camera to the address without animation once the map is ready, and replaces
     * googleMap with that instance; it does nothing when no address was passed.
     */
    private fun setupMap() {
        val locationInfo = locationInfo
        locationInfo ?: return

        binding.mapView.getMapAsync {
            googleMap = it
            val cameraUpdate = CameraUpdateFactory.newLatLngZoom(locationInfo.toLatLng(), 14f)
            it.moveCamera(cameraUpdate)
        }
    }

    private fun hasCoarseLocationPermission(): Boolean {
        return AppUtils.hasPermission(
            requireContext(),
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
    }

    private fun onBackClicked(view: View) {
        finishActivity(view)
    }

    private fun onNavigateClicked(view: View) {
        openNavigation(view)
    }

    private fun finishActivity(view: View) {
        activity?.finish()
    }

    private fun openNavigation(view: View) {
        val locationInfo = locationInfo
        locationInfo ?: return

        val intent = createMapsDirectionsIntent(locationInfo)

        // When no installed app can handle the directions intent, a short toast is shown instead
        // of starting it.
        if (AppUtils.canHandleIntent(requireActivity(), intent)) {
            startActivity(intent)
        } else {
            Logger.showToastSilent(requireActivity(), "No navigation app found", Toast.LENGTH_SHORT)
        }
    }

    private fun initMapView(savedInstanceState: Bundle?) {
        // Without permission granted, the MapView never receives onCreate and no map is requested.
        // If the permission is granted later, onResume initialises the map view.
        if (!locationPermissionGranted) return

        binding.mapView.run {
            onCreate(savedInstanceState)
            getMapAsync {
                configureMap(it)
            }
        }
    }

    /**
     * Runs in the getMapAsync callback, so the map is ready here; it sets display and gesture
     * options, wires the click listeners to this fragment, then marks and frames the address.
     */
    private fun configureMap(map: GoogleMap) {
        googleMap = map
        MapsInitializer.initialize(requireContext())
        map.mapType = GoogleMap.MAP_TYPE_NORMAL
        map.isBuildingsEnabled = true
        map.isIndoorEnabled = false

        val settings: UiSettings = map.uiSettings
        settings.isZoomControlsEnabled = false
        settings.isMapToolbarEnabled = false
        settings.isZoomGesturesEnabled = true
        settings.isCompassEnabled = false

        // Handle map clicks
        map.setOnMapClickListener(this)
        map.setOnMarkerClickListener(this)

        // The Maps API throws SecurityException when my-location is turned on without permission;
        // the catch leaves the location button disabled.
        try {
            if (hasCoarseLocationPermission()) {
                map.isMyLocationEnabled = true
                settings.isMyLocationButtonEnabled = true
            } else {
                map.isMyLocationEnabled = false
                settings.isMyLocationButtonEnabled = false
            }
        } catch (e: SecurityException) {
            settings.isMyLocationButtonEnabled = false
        }

        // With no address, the map stays configured but gets no marker and no camera move.
        val geo = locationInfo
        if (geo == null) return

        // The marker is added only if the drawable resolves to a bitmap; anchor (0.5, 1.0) pins
        // the icon's bottom centre to the position.
        ContextCompat.getDrawable(requireContext(), DrawableIds.mapMarker)?.toBitmap()?.let { bitmap ->
            val icon = BitmapDescriptorFactory.fromBitmap(bitmap)

            val marker = MarkerOptions()
                .position(geo.toLatLng())
                .icon(icon)
                .anchor(0.5f, 1.0f)

            // The street becomes the marker title only when present.
            geo.street?.let { marker.title(it) }

            map.addMarker(marker)
        }

        // The camera is animated to the address even if the marker was skipped.
        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(geo.toLatLng(), 14f)
        map.animateCamera(cameraUpdate)
    }

    override fun onMapClick(latLng: LatLng) {
        activity?.finish()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (locationPermissionGranted) {
            setupMap()
        }
    }

    /**
     * Finishes the activity but still returns the base result, false, so the back press is
     * reported as unhandled.
     */
    override fun onBackPressed(): Boolean {
        activity?.finish()
        return super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The key must match the one newInstance writes; without arguments locationInfo stays
            // null.
            locationInfo = it.getSerializable("locationInfo") as GeoAddress
        }

        // The activity performs the permission request with code 1001; a true result means
        // permission is already granted, so the map can be created in onViewCreated.
        if (AppUtils.requestLocationPermission(activity, 1001)) {
            locationPermissionGranted = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MapBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroy() {
        // The MapView is destroyed before the base class so it is torn down while the fragment
        // still holds its binding.
        binding.mapView.onDestroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        try {
            // My-location and buildings are turned off before clearing; a SecurityException from
            // these setters is ignored, and clear in finally runs either way.
            googleMap?.run {
                uiSettings.isMyLocationButtonEnabled = false
                isBuildingsEnabled = false
                isMyLocationEnabled = false
            }
        } catch (ignored: SecurityException) {
        } finally {
            googleMap?.clear()
        }
        super.onDestroyView()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.mapView.onLowMemory()
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Handles a grant that arrives while the fragment is paused: the flag flips once, so the
        // map is created only the first time; there is no saved state here, so null is passed.
        if (!locationPermissionGranted && hasCoarseLocationPermission()) {
            locationPermissionGranted = true
            initMapView(null)
            setupMap()
        }
        // Always forwarded after any late creation, so a freshly created MapView also gets
        // onResume.
        binding.mapView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.mapView.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initMapView(savedInstanceState)

        // The header shows the city and the row shows the street; both are blank when no address
        // was passed.
        binding.titleText.text = locationInfo?.city

        binding.signInTap.textView.text = locationInfo?.street
        binding.signInTap.button.setOnClickListener(::onBackClicked)
        // The row is padded for the top window inset so it clears the status bar.
        binding.signInTap.container.applyWindowInsetPadding(top = true)
        binding.mapContainer.setOnClickListener(::onNavigateClicked)
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        // Return true to consume the event (prevents info window from showing)
        activity?.finish()
        return true
    }

    companion object {

        /**
         * Builds the fragment with the address serialized under the key that onCreate reads back.
         */
        fun newInstance(locationInfo: GeoAddress): LocationMapFragment {
            val fragment = LocationMapFragment()
            val args = Bundle()
            args.putSerializable("locationInfo", locationInfo)
            fragment.arguments = args
            return fragment
        }
    }
}
