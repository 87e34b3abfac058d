/*
 * Java view of two Kotlin suspend functions: each takes a Continuation as its last argument and
 * returns Object, either the result or a suspension marker.
 */
package app.coroutines;

import config.ServerConfig;

import kotlin.coroutines.Continuation;

import app.monitoring.ServerConfigV3;

public interface SuspendRequestHandler {
    Object fetchSnapshot(ServerConfigV3 serverConfigV3, Continuation continuation);

    Object submitRequest(SessionManager sessionManager, ServerConfig serverConfig, Continuation continuation);
}
