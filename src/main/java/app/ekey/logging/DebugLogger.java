/*
 * Logging contract with separate log and flush calls; every implementation is Serializable.
 */
package app.ekey.logging;

import java.io.Serializable;

public interface DebugLogger extends Serializable {

    void log(String message);

    void flush();
}
