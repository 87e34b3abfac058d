/*
 * Captures the same List<CanIssueDigitalKeyEntity> type as CanIssueDigitalKeyEntityListTypeToken,
 * for Gson deserialization.
 */
package com.velverel.playbytr.ekey.data.db.converters

import com.velverel.playbytr.ekey.data.models.CanIssueDigitalKeyEntity
import com.google.gson.reflect.TypeToken

class CanIssueDigitalKeyEntityListTypeTokenAlt : TypeToken<List<CanIssueDigitalKeyEntity>>()
