/*
 * Turns stored token entities into debug models, copying ids and tokens as they are. The access
 * token expiration is not copied: what LocalDateUtils.secondsOverdue gives for the current time
 * and that expiration is turned into text instead, so the same entity can map to a different value
 * at a different moment.
 */
package app.data;

import app.util3.LocalDateUtils;

import com.velverel.playbytr.ekey.data.models.CytemexSdkTokensEntity;
import com.velverel.playbytr.links.models.DebugCytemexTokens;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class CytemexSdkTokensMapper {

    /**
     * A null entity maps to null; otherwise LocalDateTime.now() is read on each call, so two
     * entities in one list are measured against slightly different instants.
     */
    public static final DebugCytemexTokens toDebug(CytemexSdkTokensEntity entity) {
        return entity == null
                ? null
                : new DebugCytemexTokens(
                entity.getResId(),
                entity.getExpirationTimeStamp(),
                entity.getAccessGrantId(),
                entity.getAccessToken(),
                String.valueOf(LocalDateUtils.secondsOverdue(
                        LocalDateTime.now(),
                        entity.getAccessTokenExpiration()
                )),
                entity.getRefreshToken()
        );
    }

    public static final List<DebugCytemexTokens> toDebugList(List<CytemexSdkTokensEntity> entities) {
        List<DebugCytemexTokens> result = null;
        if (entities != null) {
            result = new ArrayList<>();
            for (CytemexSdkTokensEntity item : entities) {
                DebugCytemexTokens mapped = toDebug(item);
                // Null entities produce null and are skipped, so the output can be shorter than
                // the input.
                if (mapped != null) {
                    result.add(mapped);
                }
            }
        }
        // A null input list gives an empty list instead of null.
        return result == null ? CollectionsKt.emptyList() : result;
    }
}
