/*
 * Delivers a stored Result2 to a ResultCallback each time dispatch is called. A Success value goes
 * to onSuccess and a Failure error goes to onFailure. DefaultFactory builds instances, and every
 * DefaultFactory compares equal to every other.
 */
package app.view;

import app.result.Failure;
import app.result.Result2;
import app.result.Success;

import kotlin.NoWhenBranchMatchedException;

public final class ResultDispatcher implements Dispatcher {
    private final ResultCallback callback;
    private final Result2 result;

    @Override
    public void dispatch() {
        if (result instanceof Success) {
            callback.onSuccess(((Success) result).getValue());
        } else {
            if (!(result instanceof Failure)) {
                // A Result2 that is neither Success nor Failure throws instead of reaching the
                // callback.
                throw new NoWhenBranchMatchedException();
            }
            callback.onFailure(((Failure) result).getError());
        }
    }

    public static final class DefaultFactory implements DispatcherFactory {
        @Override
        public Dispatcher create(ResultCallback callback, Result2 result) {
            return new ResultDispatcher(callback, result);
        }

        @Override
        public boolean equals(Object obj) {
            return obj instanceof DefaultFactory;
        }

        @Override
        public int hashCode() {
            // Every instance returns the class's hash, which keeps hashCode consistent with
            // equals.
            return DefaultFactory.class.hashCode();
        }
    }

    public ResultDispatcher(ResultCallback callback, Result2 result) {
        this.callback = callback;
        this.result = result;
    }
}
