/*
 * Ties an optional location stream and a host-callback reference to the fragment lifecycle, as a
 * base for other fragments. Subclasses opt in by overriding shouldTrackLocation and receive fixes
 * in onLocation on the main thread. The subscription is opened in onResume and disposed in onPause
 * and onDestroy, so fixes only arrive while the fragment is resumed. onAttach captures the host as
 * FragmentCallbacks when it implements that interface, and onDetach clears it, so listener is null
 * whenever the fragment is detached.
 */
package app.timepicker

import android.content.Context
import android.location.Location
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import app.location.LocationController
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

abstract class LocationFragment : Fragment() {

    interface FragmentCallbacks {
        fun onAction(title: String, message: String, canCancel: Boolean)
        fun onNavigate(title: String, message: String)
        fun onClose()
    }

    /**
     * Non-null only while subscribed; the null check in requestLocationUpdates relies on this so a
     * repeated onResume does not stack a second subscription.
     */
    private var locationSubscription: Disposable? = null

    protected var listener: FragmentCallbacks? = null
        private set

    private fun cancelLocationUpdates() {
        locationSubscription?.dispose()
        // Clearing the reference lets the next onResume subscribe again.
        locationSubscription = null
    }

    private fun requestLocationUpdates() {
        if (shouldTrackLocation() && locationSubscription == null) {
            locationSubscription = LocationController
                .getFilteredLocations()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { location ->
                    onLocation(location!!)
                }
        }
    }

    protected open fun onLocation(location: Location) {}

    protected open fun shouldTrackLocation(): Boolean {
        return false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that is not FragmentCallbacks makes the cast throw, which is swallowed,
            // leaving listener null.
            listener = context as FragmentCallbacks
        } catch (_: ClassCastException) {

        }
    }

    open fun onBackPressed(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelLocationUpdates()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onPause() {
        val activity = this.activity
        if (activity != null) {
            val view = this.view
            if (view != null) {
                // The keyboard is hidden through the fragment view's window token before the
                // fragment pauses.
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
        super.onPause()
        cancelLocationUpdates()
    }

    override fun onResume() {
        super.onResume()
        requestLocationUpdates()
    }
}
