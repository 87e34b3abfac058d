/*
 * Sealed type with one case, Update, bundling a transform, ack, nullable State and caller context.
 */
package app.concurrent

import kotlin.coroutines.CoroutineContext
import wi.CompletableDeferred

internal sealed class Outcome {

    class Update(val transform: Function2<*, *, *>,
                 val ack: CompletableDeferred<*>, val state: State?, val callerContext: CoroutineContext) : Outcome()
}
