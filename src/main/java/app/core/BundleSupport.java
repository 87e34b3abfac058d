package app.core;

import android.os.Bundle;

import store.SharedStore;

public abstract class BundleSupport {
    /**
     * Created once at class load; getBundleHolder returns this same instance on every call.
     */
    private static final SharedStore bundleHolder = new SharedStore();
    private static final Class[] bundleClasses = new Class[]{Bundle.class};

    /**
     * Returns the shared holder instance.
     *
     * @return the shared {@link SharedStore}
     */
    public static final SharedStore getBundleHolder() {
        return bundleHolder;
    }

    /**
     * Returns the supported class types.
     * This array contains exactly one element: {@code android.os.Bundle.class}.
     *
     * @return an array containing the {@link Bundle} class
     */
    public static final Class[] getBundleClasses() {
        // Returns the internal array itself, so writing an element changes it for every caller.
        return bundleClasses;
    }
}
