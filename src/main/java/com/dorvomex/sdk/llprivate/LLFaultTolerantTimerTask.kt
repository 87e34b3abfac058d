/*
 * Wraps a lambda as a java.util.TimerTask whose run catches any Throwable and logs it through
 * llLogFailure.
 */
package com.dorvomex.sdk.llprivate

import java.util.TimerTask

internal class LLFaultTolerantTimerTask(val llFaultTolerantRun: () -> Unit) : TimerTask() {
    override fun run() {
        try {
            llFaultTolerantRun.invoke()
        }
        catch (t: Throwable) {
            llLogFailure(t)
        }
    }
}
