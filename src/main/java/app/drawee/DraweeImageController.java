/*
 * Connects an image pipeline and a config object to callback listeners, using one callerContext
 * built at construction. Helper objects are created on the first setAttached(true) and registered
 * with the config. They are unregistered on setAttached(false), and the same instances are reused
 * across attach cycles. Callbacks a and b do nothing beyond b's call to H unless the object is
 * attached and has at least one listener. On a SUCCESS result, b first copies the drawable's
 * bounds into callerContext. reset clears listeners, detaches and calls w on callerContext.
 */
package app.drawee;

import X9.e_2;

import Z9.a_2;
import Z9.b_2;

import android.graphics.Rect;

import androidx.appcompat.app.w_2;

import ia.g_2;
import ia.i_2;
import ia.j_2;
import ia.k_2;
import ia.n_2;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ya.c_2;

public class DraweeImageController implements i_2 {

    private final P9.b_2 pipeline;
    private final e_2 config;

    /**
     * Created once and shared: both helpers receive it, and updateDrawableBounds writes width and
     * height into it.
     */
    private final j_2 callerContext;

    private a_2 primaryController;
    private b_2 secondaryController;
    private c_2 compositeController;

    private List<g_2> listeners;

    private boolean attached;

    public DraweeImageController(P9.b_2 pipeline, e_2 config) {
        this.pipeline = pipeline;
        this.config = config;
        this.callerContext = new j_2(k_2.DRAWEE);
    }

    /**
     * Each helper is built only while its field is null. Primary must exist before composite,
     * which wraps it in a one-element array. Secondary also receives this object.
     */
    private void ensureControllers() {
        if (secondaryController == null) {
            secondaryController = new b_2(pipeline, callerContext, this);
        }

        if (primaryController == null) {
            primaryController = new a_2(pipeline, callerContext);
        }

        if (compositeController == null) {
            compositeController = new c_2(new ya.e_2[] {primaryController});
        }
    }

    @Override
    public void a(j_2 caller, n_2 extras) {

        // Returns before calling S when detached or without listeners.
        if (!attached || listeners == null || listeners.isEmpty()) return;

        caller.S();

        // Any registered listener ends in a NullPointerException here.
        Iterator<g_2> iterator = listeners.iterator();
        if (iterator.hasNext()) {
            w_2.a(iterator.next());
            throw null;
        }
    }

    @Override
    public void b(j_2 caller, ia.e_2 result) {

        // Runs before the attached check, so H is called even when detached or with no listeners.
        caller.H(result);

        if (!attached || listeners == null || listeners.isEmpty()) return;

        // Bounds are refreshed only for SUCCESS, and only when attached with listeners.
        if (result == ia.e_2.SUCCESS) {
            updateDrawableBounds();
        }

        caller.S();

        // Any registered listener ends in a NullPointerException here.
        Iterator<g_2> iterator = listeners.iterator();
        if (iterator.hasNext()) {
            w_2.a(iterator.next());
            throw null;
        }
    }

    public void addListener(g_2 listener) {

        // Nulls are ignored. Duplicates are not filtered, so a listener added twice is stored
        // twice.
        if (listener == null) return;

        if (listeners == null) {
            // Created on first add; copy-on-write iterators work on a snapshot, so a callback's
            // loop is unaffected by concurrent add or clear.
            listeners = new CopyOnWriteArrayList<>();
        }

        listeners.add(listener);
    }

    public void updateDrawableBounds() {

        final ga.b_2 drawableHolder = config.f();

        // Leaves the last width and height in callerContext when the holder or its drawable is
        // absent.
        if (drawableHolder == null || drawableHolder.e() == null) return;

        final Rect bounds = drawableHolder.e().getBounds();

        // Bounds (10, 20, 110, 70) give width 100 and height 50.
        callerContext.N(bounds.width());
        callerContext.M(bounds.height());
    }

    public void clearListeners() {
        if (listeners != null) {
            listeners.clear();
        }
    }

    /**
     * Helpers are kept, so a later setAttached(true) registers the same instances again.
     */
    public void reset() {
        clearListeners();
        setAttached(false);
        callerContext.w();
    }

    public void setAttached(boolean attached)
    {
        this.attached = attached;

        if (attached)
        {
            ensureControllers();

            if (secondaryController != null) {
                config.l(secondaryController);
            }
            if (compositeController != null) {
                config.j0(compositeController);
            }
        }

        else {

            // Before any attach the helpers are null, so detaching only clears the flag.
            if (secondaryController != null) {
                config.T(secondaryController);
            }

            if (compositeController != null) {
                config.z0(compositeController);
            }
        }
    }
}
