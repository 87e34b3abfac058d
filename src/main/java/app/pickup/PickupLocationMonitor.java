/*
 * Starts and stops location updates for pickups by binding or unbinding a location service through
 * the shared b_2 instance. The callback built in the constructor forwards each non-null fix to the
 * factory's location handler. updateMonitoring reads the stored pickups: if any requires location
 * it binds, unless already bound, and keeps the connection in serviceConnection; if none does, it
 * unbinds that saved connection. The method is synchronized, so bind and unbind decisions never
 * interleave.
 */
package app.pickup;

import Fc.b_2;

import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.gimbal.internal.orders.InternalPickup;
import com.google.android.gms.location.LocationResult;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import oc.a_2;

public final class PickupLocationMonitor {
    /**
     * True only while a connection object was created and bound; it is cleared with getAndSet
     * before unbinding, so the unbind runs once per bind.
     */
    public final AtomicBoolean isMonitoring;
    public static final a_2 logger = new a_2(PickupLocationMonitor.class.getName());
    public final Context context;
    public final Id.j_2 locationCallback;
    public final LocationConsumer locationConsumer;
    public final PickupRepository pickupRepository;
    /**
     * Connection saved when binding and handed back when unbinding; it is null after a failed bind
     * attempt.
     */
    public b_2.a_2 serviceConnection;

    public PickupLocationMonitor(Context context, PickupComponentFactory pickupComponentFactory) {
        // Receives location results and drops any result whose f() gives no location.
        Id.j_2 callback = new Id.j_2() {
            @Override
            public final void b(LocationResult locationResult) {
                Location location = locationResult.f();
                if (location != null) {
                    if (PickupLocationMonitor.logger.a.d()) {
                        location.getLatitude();
                        location.getLongitude();
                        location.getAccuracy();
                    }
                    PickupLocationMonitor.this.locationConsumer.accept(location);
                }
            }
        };
        this.locationCallback = callback;
        this.context = context;
        // Taken from the factory, so this monitor feeds the same handler that PickupManager
        // registers its listener on.
        this.locationConsumer = pickupComponentFactory.getLocationHandler();
        this.pickupRepository = pickupComponentFactory.getPickupRepository();
        this.isMonitoring = new AtomicBoolean();
    }

    // Binds the location service while any pickup needs location, unbinds it otherwise.
    public final synchronized void updateMonitoring() {
        // Stops at the first pickup that requires location and returns there whether or not a bind
        // happened, so the unbind path runs only when no stored pickup requires location.
        for (InternalPickup pickup : (ArrayList<InternalPickup>) this.pickupRepository.n()) {
            if (!pickup.requiresLocation()) {
                continue;
            }
            if (!this.isMonitoring.get()) {
                logger.getClass();
                b_2 binder;
                // Creates the shared b_2 instance lazily under its class lock, so every monitor
                // uses one binder and one connection list.
                synchronized (b_2.class) {
                    if (b_2.d == null) {
                        b_2.d = new b_2();
                    }
                    binder = b_2.d;
                }
                Context context = this.context;
                Id.j_2 callback = this.locationCallback;
                binder.getClass();
                b_2.a_2 connection = null;
                try {
                    // Resolves the service class for Za.e_2 through ic.m_2; binding happens only
                    // if binder.a accepts that class for this context.
                    Class serviceClass = ic.m_2.a(context, Za.e_2.class);
                    if (binder.a(context, serviceClass)) {
                        Intent intent = new Intent(context, serviceClass);
                        b_2.a_2 newConnection = new b_2.a_2(callback);
                        // Binds through the application context with flag 1,
                        // Context.BIND_AUTO_CREATE, then records the connection in the binder's
                        // list so it can be removed when unbinding.
                        context.getApplicationContext().bindService(intent, newConnection, 1);
                        binder.a.add(newConnection);
                        connection = newConnection;
                    }
                } catch (Exception e) {
                    b_2.c.getClass();
                }
                this.serviceConnection = connection;
                if (connection == null) {
                    logger.getClass();
                    this.isMonitoring.set(false);
                } else {
                    this.isMonitoring.set(true);
                }
            }
            return;
        }
        // getAndSet clears the flag atomically, so repeated calls with no location-needing pickup
        // unbind only once.
        if (this.isMonitoring.getAndSet(false)) {
            logger.getClass();
            b_2 binder;
            synchronized (b_2.class) {
                if (b_2.d == null) {
                    b_2.d = new b_2();
                }
                binder = b_2.d;
            }
            Context context = this.context;
            b_2.a_2 connection = this.serviceConnection;
            binder.getClass();
            try {
                // Removes the connection from the binder's list before unbinding; if unbinding
                // throws, the exception is swallowed and the flag is already cleared.
                binder.a.remove(connection);
                context.getApplicationContext().unbindService(connection);
            } catch (Exception e) {
                b_2.c.getClass();
            }
        }
    }
}
