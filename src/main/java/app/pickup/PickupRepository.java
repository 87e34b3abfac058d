/*
 * Persists InternalPickup objects through the p_2 base; g returns each pickup's UUID, the same
 * kind of value findPickup passes to e.
 */
package app.pickup;

import android.content.SharedPreferences;

import com.gimbal.internal.orders.InternalPickup;

import nb.p_2;

public final class PickupRepository extends p_2 {
    public PickupRepository(SharedPreferences preferences) {
        super(preferences, InternalPickup.class);
    }

    @Override
    public final Object g(Object pickup) {
        return ((InternalPickup) pickup).getPickupUuid();
    }
}
