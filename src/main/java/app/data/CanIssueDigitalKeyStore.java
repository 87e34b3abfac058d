/*
 * Coroutine-form contract for reading every can-issue key record as a debug model and for deleting
 * them all.
 */
package app.data;

import com.velverel.playbytr.links.models.DebugCanIssueDigitalKey;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface CanIssueDigitalKeyStore {
    Object getAll(Continuation<? super List<DebugCanIssueDigitalKey>> continuation);
    Object deleteAll(Continuation<? super Unit> continuation);
}
