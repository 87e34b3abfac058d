/*
 * Adapts up to three optional lambdas to Android's TextWatcher and keeps exceptions thrown while
 * editing text from reaching the caller.
 */
package com.dorvomex.sdk.llprivate

import android.text.Editable
import android.text.TextWatcher

/**
 * Any of the three callbacks may be null, and a null one turns its TextWatcher method into a
 * no-op. A lambda that throws has its Throwable caught and passed to llLogFailure, so one failing
 * handler never blocks the other two, which run on their own later calls.
 */
internal class LLFaultTolerantTextWatcher(
    private val llFaultTolerantAfterTextChanged: ((Editable?) -> Unit)?,
    private val llFaultTolerantBeforeTextChanged: ((CharSequence?, Int, Int, Int) -> Unit)?,
    private val llFaultTolerantOnTextChanged: ((CharSequence?, Int, Int, Int) -> Unit)?
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        try {
            llFaultTolerantAfterTextChanged?.invoke(s)
        }
        catch (t: Throwable) {
            llLogFailure(t)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        try {
            llFaultTolerantBeforeTextChanged?.invoke(s, start, count, after)
        }
        catch (t: Throwable) {
            llLogFailure(t)
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        try {
            llFaultTolerantOnTextChanged?.invoke(s, start, before, count)
        }
        catch (t: Throwable) {
            llLogFailure(t)
        }
    }
}
