package app.data;

import com.velverel.playbytr.ekey.data.models.CanIssueDigitalKeyEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface CanIssueDigitalKeyStore {
    /**
     * Kotlin suspend signatures; results arrive through each continuation argument.
     */
    Object getAll(Continuation<? super List<CanIssueDigitalKeyEntity>> continuation);
    Object deleteAll(Continuation<? super Unit> continuation);
}
