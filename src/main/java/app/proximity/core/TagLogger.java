/*
 * Holds a static instance slot and a logger named with the simple class name.
 */
package app.proximity.core;

import logging.ClassLogger;

public final class TagLogger implements TagLogListener {
    public static TagLogger instance;

    public static final ClassLogger LOG = new ClassLogger(TagLogger.class.getSimpleName());
}
