/*
 * Applies arrival changes to the stored pickups. When constructed, it registers a listener with
 * the location handler, so near and away events become updateArrival calls, and it refreshes
 * location monitoring. updateArrival runs inside a repository transaction: it loads the pickup,
 * asks the state machine for the next state, and if that state differs, saves the pickup and
 * passes it to Za.g_2.l, then commits and re-checks monitoring. An unchanged state is logged and
 * rolled back.
 */
package app.pickup;

import android.content.Context;

import androidx.work.B_2;

import com.gimbal.android.Pickup;
import com.gimbal.internal.orders.InternalPickup;
import com.gimbal.internal.orders.PickupPlace;

import java.io.IOException;
import java.util.function.BiConsumer;
import java.util.function.Function;

import nb.p_2;

import oc.a_2;
import oc.c_2;

public final class PickupManager {
    public static final a_2 logger = new a_2(PickupManager.class.getName());
    public static final c_2 stateLogger = new c_2(PickupManager.class.getName());
    public final Context context;
    public final PickupLocationMonitor locationMonitor;
    public final PickupRepository pickupRepository;
    public final B_2 workManager;
    public final PickupStateMachine stateMachine;
    /**
     * Turns location events into state updates: away means arrived=false, near a place means
     * arrived=true.
     */
    public final PickupListener pickupListener = new PickupListener() {
        @Override
        public final void onPickupAway(InternalPickup pickup) {
            pickup.getPickupUuid();
            logger.getClass();
            updateArrival(pickup.getPickupUuid(), false);
        }

        @Override
        public final void onPickupNearPlace(InternalPickup pickup, PickupPlace place) {
            pickup.getPickupUuid();
            place.getName();
            logger.getClass();
            updateArrival(pickup.getPickupUuid(), true);
        }
    };

    /**
     * Work run inside runTransaction; an IOException it throws is caught there and rolled back
     * instead of reaching the caller.
     */
    public interface StateTransition {
        boolean apply(nb.l_2.a_2 transaction) throws IOException;
    }

    public PickupManager(Context context, PickupComponentFactory factory) {
        this.context = context;
        this.pickupRepository = factory.getPickupRepository();
        this.stateMachine = factory.getStateMachine();
        this.locationMonitor = factory.getLocationMonitor();
        this.workManager = factory.getWorkManager();
        ((PickupLocationHandler) factory.getLocationHandler()).addListener(this.pickupListener);
        // Checks the stored pickups once at startup, so location binding matches the persisted
        // state before any event arrives.
        this.locationMonitor.updateMonitoring();
    }

    private Pickup.a_2 computeNewState(boolean arrived, InternalPickup pickup) {
        return this.stateMachine.computeState(pickup, arrived);
    }

    /**
     * Logs a transition that changes nothing, naming the pickup, the requested arrival flag and
     * the state it already has.
     */
    public static void logAlreadyInState(boolean arrived, InternalPickup pickup, Pickup.a_2 state) {
        stateLogger.a.c("Can not set pickup {} arrived({}) -- it is already {}", new Object[]{pickup.getPickupUuid(), Boolean.valueOf(arrived), state});
    }

    private boolean transitionPickup(String pickupId, boolean arrived, nb.l_2.a_2 transaction) throws IOException {
        return applyTransition(pickupId, transaction,
                pickup -> computeNewState(arrived, pickup),
                (pickup, state) -> logAlreadyInState(arrived, pickup, state));
    }

    /**
     * The state function picks the target state. If it equals the current state, the callback runs
     * and false is returned, so nothing is stored. Otherwise the state is set and enqueued, the
     * pickup is stored under the transaction, and Za.g_2.l is called with it. Example: an AWAITING
     * pickup with arrived=true becomes ARRIVAL_CONFIRMED and returns true, while an OPEN pickup
     * stays OPEN and returns false.
     */
    public final boolean applyTransition(String pickupId, nb.l_2.a_2 transaction, Function<InternalPickup, Pickup.a_2> stateFunction, BiConsumer<InternalPickup, Pickup.a_2> alreadyInStateAction) throws IOException {
        InternalPickup pickup = findPickup(pickupId);
        Pickup.a_2 newState = stateFunction.apply(pickup);
        if (newState == pickup.getState()) {
            alreadyInStateAction.accept(pickup, newState);
            return false;
        }
        // The pickup is changed before it is saved, so the stored copy carries the new state.
        pickup.setAndEnqueueState(newState);
        this.pickupRepository.f(transaction, pickup);
        Za.g_2.l(this.context, pickup);
        return true;
    }

    /**
     * A null or blank id throws NullPointerException and an unknown id throws
     * IllegalArgumentException; in runTransaction both reach the RuntimeException branch, which
     * rolls back and rethrows.
     */
    public final InternalPickup findPickup(String pickupId) {
        if (pickupId == null || pickupId.trim().isEmpty()) {
            throw new NullPointerException("Pickup UUID may not be null or empty");
        }
        InternalPickup pickup = (InternalPickup) this.pickupRepository.e(pickupId);
        if (pickup == null) {
            throw new IllegalArgumentException("No pickup found with id: " + pickupId);
        }
        return pickup;
    }

    /**
     * Synchronized, so all arrival updates on this manager run one at a time and the
     * read-modify-write of a pickup never interleaves.
     */
    public final synchronized void updateArrival(final String pickupUuid, final boolean isArrived) {
        runTransaction(transaction -> transitionPickup(pickupUuid, isArrived, transaction));
    }

    // Commits when the transition changed something, otherwise rolls back.
    public final void runTransaction(StateTransition stateTransition) {
        // Declared outside the try so both catch blocks can roll back; it stays null if o() itself
        // throws, and then nothing is rolled back.
        p_2.b_2 transaction = null;
        try {
            try {
                transaction = this.pickupRepository.o();
                if (stateTransition.apply(transaction)) {
                    transaction.b();
                    // Monitoring is re-checked only after a commit; a rollback leaves the stored
                    // pickups as they were.
                    this.locationMonitor.updateMonitoring();
                } else {
                    transaction.a();
                }
            } catch (RuntimeException re) {
                if (transaction != null) {
                    // A failing rollback is swallowed, so the exception rethrown is always the
                    // original one.
                    try {
                        transaction.a();
                    } catch (RuntimeException err) {
                        logger.getClass();
                    }
                }
                throw re;
            }
        } catch (IOException e) {
            // An IOException is swallowed after the rollback, so callers of updateArrival never
            // see it.
            logger.getClass();
            if (transaction != null) {
                try {
                    transaction.a();
                } catch (RuntimeException err2) {
                    logger.getClass();
                }
            }
        }
    }
}
