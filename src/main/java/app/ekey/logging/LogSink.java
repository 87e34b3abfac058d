/*
 * Single-method output target that receives one message string per print call.
 */
package app.ekey.logging;

public interface LogSink {
    void print(String message);
}
