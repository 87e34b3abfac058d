/*
 * Callbacks from PickupLocationHandler when an arrived pickup leaves its place, or a pickup that
 * has not arrived comes near it.
 */
package app.pickup;

import com.gimbal.internal.orders.InternalPickup;
import com.gimbal.internal.orders.PickupPlace;

public interface PickupListener {
    void onPickupAway(InternalPickup pickup);

    void onPickupNearPlace(InternalPickup pickup, PickupPlace place);
}
