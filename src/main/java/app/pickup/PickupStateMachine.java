/*
 * Chooses a pickup's next state by dispatching on its current state to a handler from a static
 * map. ON_THE_WAY and ARRIVED switch to each other based on the arrival flag, AWAITING and
 * ARRIVAL_CONFIRMED do the same, and OPEN, COMPLETED and CANCELLED keep their current state.
 */
package app.pickup;

import com.gimbal.android.Pickup;
import com.gimbal.internal.orders.InternalPickup;

import java.util.HashMap;

public final class PickupStateMachine extends PickupStateHandler {
    /**
     * Filled once in the static block; a state without an entry makes computeState throw
     * NullPointerException.
     */
    public static final HashMap<Pickup.a_2, PickupStateHandler> stateHandlers = new HashMap<>();

    public abstract static class StateHandler extends PickupStateHandler {
        public StateHandler() {
        }
    }

    // Keeps the current state.
    public static final class OpenStateHandler extends StateHandler {
        public OpenStateHandler() {
        }
    }

    public static final class OnTheWayStateHandler extends StateHandler {
        public OnTheWayStateHandler() {
        }

        @Override
        public final Pickup.a_2 computeState(InternalPickup pickup, boolean isArrived) {
            // Example: ON_THE_WAY with arrived=true gives ARRIVED; with false it stays ON_THE_WAY,
            // which PickupManager treats as no change.
            return isArrived ? Pickup.a_2.ARRIVED : Pickup.a_2.ON_THE_WAY;
        }
    }

    public static final class ArrivedStateHandler extends StateHandler {
        public ArrivedStateHandler() {
        }

        @Override
        public final Pickup.a_2 computeState(InternalPickup pickup, boolean isArrived) {
            // Leaving a place sends ARRIVED back to ON_THE_WAY; still being near it gives ARRIVED
            // again, which is a no-op for the caller.
            return isArrived ? Pickup.a_2.ARRIVED : Pickup.a_2.ON_THE_WAY;
        }
    }

    public static final class AwaitingStateHandler extends StateHandler {
        public AwaitingStateHandler() {
        }

        @Override
        public final Pickup.a_2 computeState(InternalPickup pickup, boolean isArrived) {
            // Awaiting pickups move to ARRIVAL_CONFIRMED rather than ARRIVED, so the two pairs of
            // states never lead into each other.
            return isArrived ? Pickup.a_2.ARRIVAL_CONFIRMED : Pickup.a_2.AWAITING;
        }
    }

    public static final class ArrivalConfirmedStateHandler extends StateHandler {
        public ArrivalConfirmedStateHandler() {
        }

        @Override
        public final Pickup.a_2 computeState(InternalPickup pickup, boolean isArrived) {
            return isArrived ? Pickup.a_2.ARRIVAL_CONFIRMED : Pickup.a_2.AWAITING;
        }
    }

    @Override
    public final Pickup.a_2 computeState(InternalPickup pickup, boolean isArrived) {
        // Looks up the handler registered for the pickup's current state and delegates the
        // decision to it.
        return stateHandlers.get(pickup.getState()).computeState(pickup, isArrived);
    }

    static {
        stateHandlers.put(Pickup.a_2.OPEN, new OpenStateHandler());
        stateHandlers.put(Pickup.a_2.ON_THE_WAY, new OnTheWayStateHandler());
        stateHandlers.put(Pickup.a_2.ARRIVED, new ArrivedStateHandler());
        stateHandlers.put(Pickup.a_2.AWAITING, new AwaitingStateHandler());
        stateHandlers.put(Pickup.a_2.ARRIVAL_CONFIRMED, new ArrivalConfirmedStateHandler());
        // These two states use the base rule, so arrival events never move a pickup out of them.
        stateHandlers.put(Pickup.a_2.COMPLETED, new PickupStateHandler() {
        });
        stateHandlers.put(Pickup.a_2.CANCELLED, new PickupStateHandler() {
        });
    }
}
