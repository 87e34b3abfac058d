/*
 * Default rule that keeps the pickup's current state whatever the arrival flag says; subclasses
 * override it.
 */
package app.pickup;

import com.gimbal.android.Pickup;
import com.gimbal.internal.orders.InternalPickup;

public abstract class PickupStateHandler {
    public Pickup.a_2 computeState(InternalPickup pickup, boolean isArrived) {
        return pickup.getState();
    }
}
