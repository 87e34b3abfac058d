/*
 * Persists PickupPlace objects through the p_2 base over the given SharedPreferences; g returns
 * each place's identifier for the base class to use.
 */
package app.pickup;

import android.content.SharedPreferences;

import com.gimbal.internal.orders.PickupPlace;

import nb.p_2;

public final class PickupPlaceRepository extends p_2 {
    public PickupPlaceRepository(SharedPreferences preferences) {
        super(preferences, PickupPlace.class);
    }

    @Override
    public final Object g(Object pickupPlace) {
        return ((PickupPlace) pickupPlace).getIdentifier();
    }
}
