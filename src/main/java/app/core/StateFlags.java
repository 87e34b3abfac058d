/*
 * Two independent mutable flags, ready and loading, start false and change only through their
 * setters; no access is synchronized.
 */
package app.core;

public final class StateFlags {
    private boolean ready;
    private boolean loading;

    public final boolean isReady() {
        return ready;
    }

    public final boolean isLoading() {
        return loading;
    }

    public final void setReady(boolean ready) {
        this.ready = ready;
    }

    public final void setLoading(boolean loading) {
        this.loading = loading;
    }
}
