/*
 * Holds a static Logger named after this class, created in the static initializer, plus a delegate
 * that starts null.
 */
package app.visit;

import delegate.Delegate;

import logging.Logger;

public final class LogHolder {
    public static Logger LOG;
    public Delegate delegate;

    public LogHolder() {
        this.delegate = null;
    }

    static {
        String name = LogHolder.class.getName();
        LOG = new Logger(name);
    }
}
