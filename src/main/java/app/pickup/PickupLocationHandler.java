/*
 * Turns each location fix into arrival events for the stored pickups. For every pickup it looks up
 * only that pickup's own place and tests the fix against that place's geofence with a combined
 * matcher. Arrived pickups that match neither test at 10 raise onPickupAway, and the other pickups
 * that match at 5 raise onPickupNearPlace. The listeners added through addListener receive the
 * events; this class itself never writes to either repository.
 */
package app.pickup;

import Ec.c_2;

import android.location.Location;

import com.gimbal.internal.orders.InternalPickup;
import com.gimbal.internal.orders.PickupPlace;
import com.qsl.faar.protocol.BasePlace;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import oc.a_2;

import yc.b_2;

public final class PickupLocationHandler implements LocationConsumer {
    public static final a_2 logger = new a_2(PickupLocationHandler.class.getName());
    /**
     * Combines two matchers built on one shared calculator; findNearbyPlace accepts a place when b
     * returns true or when a returns less than the given distance.
     */
    public final Ec.d_2 geoMatcher;
    public final nb.f_2 listeners;
    public final PickupRepository pickupRepository;
    public final PickupPlaceRepository placeRepository;

    public PickupLocationHandler(PickupRepository pickupRepository, PickupPlaceRepository placeRepository) {
        this.pickupRepository = pickupRepository;
        this.placeRepository = placeRepository;
        this.listeners = new nb.f_2();
        Ec.a_2 calculator = new Ec.a_2();
        c_2 firstMatcher = new c_2(calculator);
        Ec.e_2 secondMatcher = new Ec.e_2(calculator);
        this.geoMatcher = new Ec.d_2(firstMatcher, secondMatcher);
    }

    /**
     * Returns the pickup's own place when the fix passes either matcher test, or null otherwise; a
     * pickup whose place UUID has no stored place always gives null, because only that single
     * place is checked.
     */
    public final PickupPlace findNearbyPlace(InternalPickup pickup, Location location, float distance) {
        b_2 ecLoc = new b_2(location);
        nb.l_2 placeStore = this.placeRepository;
        placeStore.getClass();
        PickupPlace place = (PickupPlace) placeStore.e(pickup.getPlaceUuid());
        Collection<PickupPlace> places = place != null ? Collections.singleton(place) : Collections.emptyList();
        for (PickupPlace _place : places) {
            // Copies just the circle and polygon into a new BasePlace, the type the matcher takes.
            BasePlace matchPlace = new BasePlace();
            matchPlace.setGeoFenceCircle(_place.getGeoFenceCircle());
            matchPlace.setGeoFencePolygon(_place.getGeoFencePolygon());
            if (this.geoMatcher.b(matchPlace, ecLoc) || this.geoMatcher.a(matchPlace, ecLoc) < distance) {
                if (logger.a.d()) {
                    pickup.getPickupUuid();
                    _place.getName();
                }
                return _place;
            }
        }
        return null;
    }

    @Override
    public final void accept(Object value) {
        Location location = (Location) value;
        // Every stored pickup is tested against this one fix. Arrived pickups use the wider 10
        // threshold and the others the tighter 5, so a fix whose distance is 7 and that lies
        // outside the fence raises neither event.
        for (InternalPickup pickup : (ArrayList<InternalPickup>) this.pickupRepository.n()) {
            if (pickup.isArrived()) {
                if (findNearbyPlace(pickup, location, 10.0f) == null) {
                    pickup.getPickupUuid();
                    logger.getClass();
                    Iterator iterator = this.listeners.iterator();
                    while (true) {
                        yb.f_2 cursor = (yb.f_2) iterator;
                        if (!cursor.hasNext()) {
                            break;
                        }
                        Object listener = cursor.c;
                        cursor.a();
                        ((PickupListener) listener).onPickupAway(pickup);
                    }
                }
            } else {
                // Null here means the pickup is neither inside its fence nor closer than 5, so no
                // listener is called for it.
                PickupPlace enclosingPlace = findNearbyPlace(pickup, location, 5.0f);
                if (enclosingPlace != null) {
                    pickup.getPickupUuid();
                    enclosingPlace.getName();
                    logger.getClass();
                    Iterator iterator = this.listeners.iterator();
                    while (true) {
                        yb.f_2 cursor = (yb.f_2) iterator;
                        if (!cursor.hasNext()) {
                            break;
                        }
                        Object listener = cursor.c;
                        cursor.a();
                        ((PickupListener) listener).onPickupNearPlace(pickup, enclosingPlace);
                    }
                }
            }
        }
    }

    /**
     * Each added listener is called for both event kinds on every matching pickup.
     */
    public final void addListener(PickupListener listener) {
        this.listeners.e(listener);
    }
}
