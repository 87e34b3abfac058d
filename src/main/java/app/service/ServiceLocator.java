/*
 * Exposes the dispatcher from DispatcherProvider, typed as CoroutineContextType, through one
 * static call.
 */
package app.service;

import dispatchers.CoroutineContextType;
import dispatchers.DispatcherProvider;

public abstract class ServiceLocator {
    public static final CoroutineContextType getService() {
        return DispatcherProvider.getDispatcher();
    }
}
