package app.core;

import kotlin.jvm.functions.Function1;

public final class ProxyFunction implements Function1 {
    public final RouteOwner owner;
    public final RouteOptions handler;

    // The extras argument is not kept; null is passed on instead.
    public ProxyFunction(RouteOwner owner, RouteOptions handler, RouteOwner.Extras extras) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public final Object invoke(Object entry) {
        // Extras are always null here; a non-RouteEntry argument fails the cast with
        // ClassCastException.
        Object result = RouteOwner.applyRoute(owner, handler, null, (RouteEntry) entry);
        return result;
    }
}
