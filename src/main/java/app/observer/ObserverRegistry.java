/*
 * Keeps a weakly referenced set of ObserverListener instances and forwards each start, stop and
 * destroy dispatch to every registered one. Registration follows set semantics, so adding an equal
 * listener twice has no extra effect. A listener no longer strongly referenced elsewhere can drop
 * out without a removeObserver call.
 */
package app.observer;

import app.listener.ObserverListener;
import app.util.ObserverSnapshots;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public final class ObserverRegistry implements LifecycleDispatcher {
    // Held weakly so registered listeners can still be garbage collected
    private final Set observers = Collections.newSetFromMap(new WeakHashMap());

    @Override
    public void dispatchStart() {
        // Iterates the list returned by ObserverSnapshots.snapshot rather than the live weak set.
        for (ObserverListener observer : (List<ObserverListener>) ObserverSnapshots.snapshot(this.observers)) {
            observer.dispatchStart();
        }
    }

    @Override
    public void dispatchStop() {
        for (ObserverListener observer : (List<ObserverListener>) ObserverSnapshots.snapshot(this.observers)) {
            observer.dispatchStop();
        }
    }

    @Override
    public void dispatchDestroy() {
        for (ObserverListener observer : (List<ObserverListener>) ObserverSnapshots.snapshot(this.observers)) {
            observer.dispatchDestroy();
        }
    }

    public void clearObservers() {
        this.observers.clear();
    }

    public List getObservers() {
        return ObserverSnapshots.snapshot(this.observers);
    }

    public void addObserver(ObserverListener observer) {
        this.observers.add(observer);
    }

    public void removeObserver(ObserverListener observer) {
        this.observers.remove(observer);
    }
}
