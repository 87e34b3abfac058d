/*
 * Adapts the view model's dispatchAction into a plain function value that can be passed around.
 */
package com.dorvomex.sdk.llpublic

import com.dorvomex.sdk.llprivate.LLAction
import com.dorvomex.sdk.llprivate.LLViewModel

internal class DispatchActionFunction(private val model: LLViewModel) : (LLAction) -> Unit {
    override fun invoke(action: LLAction) = model.dispatchAction(action)
}
