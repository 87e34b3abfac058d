/*
 * Turns stored can-issue key entities into debug models that carry only the reservation id, the
 * flag and the expiration; the reason code and reason text are not passed on.
 */
package app.data;

import com.velverel.playbytr.ekey.data.models.CanIssueDigitalKeyEntity;
import com.velverel.playbytr.links.models.DebugCanIssueDigitalKey;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class CanIssueDigitalKeyMapper {

    /**
     * A null entity maps to null rather than throwing.
     */
    public static final DebugCanIssueDigitalKey toDebug(CanIssueDigitalKeyEntity entity) {
        return entity == null
                ? null
                : new DebugCanIssueDigitalKey(
                entity.getReservationId(),
                entity.getCanIssueFlag(),
                entity.getExpiration()
        );
    }

    public static final List<DebugCanIssueDigitalKey> toDebugList(List<CanIssueDigitalKeyEntity> entities) {
        List<DebugCanIssueDigitalKey> result = null;
        if (entities != null) {
            result = new ArrayList<>();
            for (CanIssueDigitalKeyEntity item : entities) {
                DebugCanIssueDigitalKey mapped = toDebug(item);
                if (mapped != null) {
                    result.add(mapped);
                }
            }
        }
        // A null input list yields an empty list, and null elements are dropped: a list [a, null,
        // b] maps to two items.
        return result == null ? CollectionsKt.emptyList() : result;
    }
}
