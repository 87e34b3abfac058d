/*
 * Keeps one shared registration with the fused location provider, stores the latest usable
 * coordinates in the session store, and republishes each fix through a BehaviorSubject.
 * startTracking picks the fine request when a current market is set and the balanced one
 * otherwise. startUpdates re-registers only when no request is active, the counted update budget
 * is spent, or the fine request replaces another. Fixes then move from onLocationResult to
 * handleLocation, which saves them and pushes them to subscribers of getFilteredLocations.
 * Separately, the date of the precise-location prompt is read and written as an ISO string in
 * DataStore.
 */
package app.location

import android.Manifest
import android.content.Context
import android.location.Location
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.flags.SessionStore
import app.common.AppUtils
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import app.common.logDebug
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit
import kotlin.text.toDoubleOrNull

object LocationController : LocationCallback(), KoinComponent {
    private val prefs: SessionStore by lazy { get() }
    private val dataStore: DataStore<Preferences> by lazy { get() }
    private val context: Context by lazy { get() }
    private val fusedClient: FusedLocationProviderClient by lazy {
        LocationServices.getFusedLocationProviderClient(context)
    }

    /**
     * Initial value for the subject, so it always holds a value; isValidLocation filters this
     * placeholder out before subscribers see it.
     */
    private val noLocation = Location("NO_LOCATION")
    private val locationSubject: BehaviorSubject<Location> = BehaviorSubject.createDefault(noLocation)
    /**
     * Fixes left from the active request's numUpdates; set in startUpdates and decremented per
     * callback, and at zero or below a new start is allowed.
     */
    private var remainingUpdates = 0
    /**
     * Null means nothing is registered; it is set in startUpdates and cleared by stopUpdates.
     */
    private var activeRequest: LocationRequest? = null
    private var enabled = true

    /**
     * 30 s interval (30000 ms) with a 20 s floor at priority 100, stopping after 5 fixes.
     */
    private val locationRequestFine: LocationRequest by lazy {
        LocationRequest.create().apply {
            interval = TimeUnit.SECONDS.toMillis(30)
            fastestInterval = TimeUnit.SECONDS.toMillis(20)
            // high accuracy
            priority = 100
            numUpdates = 5
        }
    }

    /**
     * Triples the fine timings (90 s interval, 60 s floor) at priority 102, also capped at 5
     * fixes.
     */
    private val locationRequestBalanced: LocationRequest by lazy {
        LocationRequest.create().apply {
            interval = TimeUnit.SECONDS.toMillis(90)
            fastestInterval = TimeUnit.SECONDS.toMillis(60)
            // balanced power accuracy
            priority = 102
            numUpdates = 5
        }
    }

    override fun onLocationResult(locationResult: LocationResult) {
        super.onLocationResult(locationResult)
        "onLocationResult received".logDebug("LocationController")
        // Decremented before looking at the list, so a result with no locations still uses up one
        // unit of the budget.
        remainingUpdates--
        locationResult.locations.firstOrNull()?.let { handleLocation(it) }
    }

    private fun handleLocation(location: Location) {
        "onLocation: $location".logDebug("LocationController")
        // Saving first means the stored coordinates already match the fix when subscribers receive
        // it.
        saveLocation(location)
        locationSubject.onNext(location)
    }

    private fun saveLocation(location: Location?) {
        if (location == null) return
        // A zero on either axis counts as no fix and is not stored, but handleLocation still emits
        // the location.
        if (location.longitude == 0.0) return
        if (location.latitude == 0.0) return
        val lng = location.longitude.toString()
        val lat = location.latitude.toString()
        // Stored as strings; getLatLng parses them back to doubles.
        prefs.lastLatitude = lat
        prefs.lastLongitude = lng
    }

    // Restart when nothing is requested, the update budget is used up, or the fine request replaces another one
    private fun shouldStartUpdates(request: LocationRequest): Boolean {
        // Example: balanced is active with 3 fixes left; startTracking asking for fine restarts,
        // while asking for balanced again does nothing until the count reaches 0.
        return !hasRequest() || noUpdatesRemaining() || isNewRequest(request)
    }

    private fun startUpdates(request: LocationRequest) {
        if (!hasCoarsePermission()) return
        if (!shouldStartUpdates(request)) return

        // Removes the previous registration of this callback before it is registered again with
        // the new request.
        stopUpdates()
        activeRequest = request
        remainingUpdates = request.numUpdates
        "Starting the location requests. $request".logDebug("LocationController")
        // Callbacks arrive on the main looper, so onLocationResult and the counters it changes run
        // on the main thread.
        fusedClient.requestLocationUpdates(request, this, context.mainLooper)
    }

    fun stopUpdates() {
        activeRequest = null
        fusedClient.removeLocationUpdates(this)
        "Stopping location updates".logDebug("LocationController")
    }

    fun setEnabled(value: Boolean) {
        enabled = value
    }

    fun startTracking() {
        if (CurrentMarketManager.currentMarket != null) startUpdates(locationRequestFine)
        else startUpdates(locationRequestBalanced)
    }

    /**
     * Emits the stored prompt date, or null when none was saved; a stored value that is not in ISO
     * yyyy-MM-dd form makes parse throw.
     */
    fun getLocationFlow(): Flow<LocalDate?> = dataStore.data.map {
        val date = it[stringPreferencesKey("LAST_SEEN_PRECISE_LOCATION_PROMPT_KEY")]
        when (date) {
            null -> null
            else -> LocalDate.parse(date, DateTimeFormatter.ISO_LOCAL_DATE)
        }
    }

    /**
     * Writes today's local date under the same key that getLocationFlow reads.
     */
    suspend fun savePromptDate() {
        dataStore.edit {
            it[stringPreferencesKey("LAST_SEEN_PRECISE_LOCATION_PROMPT_KEY")] =
                LocalDate.now().format(DateTimeFormatter.ISO_LOCAL_DATE)
        }
    }

    /**
     * Returns null when either stored value is missing or does not parse as a double.
     */
    fun getLatLng(): LatLng? {
        if (prefs.lastLatitude == null) return null
        if (prefs.lastLongitude == null) return null
        val lat = prefs.lastLatitude?.toDoubleOrNull()
        val lng = prefs.lastLongitude?.toDoubleOrNull()
        when {
            lat == null -> return null
            lng == null -> return null
            else -> return LatLng(lat, lng)
        }
    }

    fun getLastKnownLatLng(): LatLng? = getLatLng()

    private fun isValidLocation(it: Location?): Boolean {
        return it != null && it != noLocation
    }

    /**
     * hide() keeps callers from pushing values; a new subscriber gets the last real fix at once,
     * or nothing until the first fix arrives.
     */
    fun getFilteredLocations(): Observable<Location> =
        locationSubject
            .hide()
            .filter { isValidLocation(it) }

    private fun hasRequest(): Boolean {
        return activeRequest != null
    }

    private fun noUpdatesRemaining(): Boolean {
        return remainingUpdates <= 0
    }

    private fun isNewRequest(request: LocationRequest): Boolean {
        // Only a change to the fine request counts; switching from fine to balanced waits until
        // the fine budget is spent.
        return request != activeRequest && request == locationRequestFine
    }

    fun hasCoarsePermission(): Boolean {
        return AppUtils.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    fun hasFinePermission(): Boolean {
        return AppUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
    }

}
