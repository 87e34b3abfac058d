/*
 * Read contract in Kotlin coroutine form: loadAll takes a continuation and returns an Object.
 */
package app.data;

import com.velverel.playbytr.ekey.data.models.CanIssueDigitalKeyEntity;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface CanIssueDigitalKeyReader {

    Object loadAll(Continuation<? super List<CanIssueDigitalKeyEntity>> continuation);
}
