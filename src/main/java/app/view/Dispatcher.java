/*
 * Contract for a single dispatch action. The nested factory builds a Dispatcher from a
 * ResultCallback and a Result2, and DEFAULT produces a ResultDispatcher.
 */
package app.view;

import app.result.Result2;

public interface Dispatcher {
    void dispatch();

    interface DispatcherFactory {
        InstanceHolder HOLDER = InstanceHolder.INSTANCE;
        DispatcherFactory DEFAULT = new ResultDispatcher.DefaultFactory();

        Dispatcher create(ResultCallback callback, Result2 result);

        final class InstanceHolder {
            static final InstanceHolder INSTANCE = new InstanceHolder();

            private InstanceHolder() {
            }
        }
    }
}
