/*
 * Turns a stored CanIssueDigitalKeyEntity into the CanIssueDigitalKey model by copying four fields
 * in constructor order, and returns null for a null entity.
 */
package com.velverel.playbytr.ekey.data.db.converters;

import com.velverel.playbytr.ekey.data.models.CanIssueDigitalKey;
import com.velverel.playbytr.ekey.data.models.CanIssueDigitalKeyEntity;

public abstract class CanIssueDigitalKeyConverter {
    public static final CanIssueDigitalKey toCanIssueDigitalKey(CanIssueDigitalKeyEntity canIssueDigitalKeyEntity) {
        if(canIssueDigitalKeyEntity != null) {
            // The arguments are positional, so their order must follow the constructor's parameter
            // order.
            return new CanIssueDigitalKey(
                    canIssueDigitalKeyEntity.getReservationId(),
                    canIssueDigitalKeyEntity.getCanIssueFlag(),
                    canIssueDigitalKeyEntity.getReasonCode(),
                    canIssueDigitalKeyEntity.getReason()
            );
        } else {
            return null;
        }
    }
}
