/*
 * Converts a platform Location into a LocationFix based on the permission held at call time. Fine
 * access gives a PreciseLocation, coarse access alone gives an ApproximateLocation carrying the
 * reported accuracy, and neither gives UnknownLocation.
 */
package app.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.content.ContextCompat
import com.velverel.playbytr.location.models.ApproximateLocation
import com.velverel.playbytr.location.models.LocationFix
import com.velverel.playbytr.location.models.PreciseLocation
import com.velverel.playbytr.location.models.UnknownLocation
import com.google.android.gms.maps.model.LatLng

fun Location.toModel(context: Context): LocationFix {
    return when {
        // Fine is checked first, so when both are granted the fix is precise and accuracy is
        // dropped.
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ->
            PreciseLocation(LatLng(latitude, longitude))
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ->
            ApproximateLocation(LatLng(latitude, longitude), accuracy)
        else -> UnknownLocation
    }
}
