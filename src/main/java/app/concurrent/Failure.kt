/*
 * A State subtype that keeps a Throwable, readException, alongside its version.
 */
package app.concurrent

internal class Failure(val readException: Throwable, version: Int) : State(version)
