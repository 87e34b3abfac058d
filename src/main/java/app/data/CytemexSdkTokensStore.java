/*
 * Coroutine-form contract for reading all token records as debug models and deleting every one of
 * them.
 */
package app.data;

import com.velverel.playbytr.links.models.DebugCytemexTokens;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface CytemexSdkTokensStore {
    Object getAll(Continuation<? super List<DebugCytemexTokens>> continuation);
    Object deleteAll(Continuation<? super Unit> continuation);
}
