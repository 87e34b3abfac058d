/*
 * Lazily builds and caches the pickup components, passing itself to any component that needs its
 * siblings, so each getter returns a single shared instance per factory. Only the work manager is
 * created eagerly, in the constructor; every other part is created on its first request.
 */
package app.pickup;

import android.content.Context;

import androidx.work.B_2;

public final class PickupComponentFactory {
    public final Context context;
    public PickupLocationHandler locationHandler;
    public PickupLocationMonitor locationMonitor;
    public PickupManager pickupManager;
    public PickupPlaceRepository placeRepository;
    public PickupRepository pickupRepository;
    public PickupStateMachine stateMachine;
    public final B_2 workManager;

    public PickupComponentFactory(Context context) {
        this.context = context;
        this.workManager = B_2.e(context);
    }

    /**
     * Building the manager pulls in the repositories, the state machine, the monitor and the
     * handler through this factory, so this one call wires up the whole graph.
     */
    public final PickupManager getPickupManager() {
        if (this.pickupManager == null) {
            this.pickupManager = new PickupManager(this.context, this);
        }
        return this.pickupManager;
    }

    public final PickupLocationMonitor getLocationMonitor() {
        if (this.locationMonitor == null) {
            this.locationMonitor = new PickupLocationMonitor(this.context, this);
        }
        return this.locationMonitor;
    }

    /**
     * Returns the handler typed as LocationConsumer; PickupManager casts it back to
     * PickupLocationHandler to add its listener, so the object built here has to stay that class.
     */
    public final LocationConsumer getLocationHandler() {
        if (this.locationHandler == null) {
            this.locationHandler = new PickupLocationHandler(getPickupRepository(), getPlaceRepository());
        }
        return this.locationHandler;
    }

    public final PickupPlaceRepository getPlaceRepository() {
        if (this.placeRepository == null) {
            // Mode 0 is Context.MODE_PRIVATE; places and pickups are kept in separate preference
            // files.
            this.placeRepository = new PickupPlaceRepository(this.context.getSharedPreferences("PICKUP_PLACES", 0));
        }
        return this.placeRepository;
    }

    public final PickupRepository getPickupRepository() {
        if (this.pickupRepository == null) {
            this.pickupRepository = new PickupRepository(this.context.getSharedPreferences("MONITORED_PICKUPS", 0));
        }
        return this.pickupRepository;
    }

    public final PickupStateMachine getStateMachine() {
        if (this.stateMachine == null) {
            this.stateMachine = new PickupStateMachine();
        }
        return this.stateMachine;
    }

    public final B_2 getWorkManager() {
        return this.workManager;
    }
}
