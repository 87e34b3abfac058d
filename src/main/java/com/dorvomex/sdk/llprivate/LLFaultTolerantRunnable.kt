/*
 * Runs a Kotlin lambda as a Runnable, catching any Throwable it throws and handing it to
 * llLogFailure instead of letting it propagate.
 */
package com.dorvomex.sdk.llprivate

internal class LLFaultTolerantRunnable(val llFaultTolerantRunnable: () -> Unit) : Runnable {
    override fun run() {
        try {
            llFaultTolerantRunnable.invoke()
        }
        catch (t: Throwable) {
            llLogFailure(t)
        }
    }
}
