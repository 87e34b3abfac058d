/*
 * Captures the same CanIssueDigitalKeyEntity type as CanIssueDigitalKeyEntityTypeToken, for Gson.
 */
package com.velverel.playbytr.ekey.data.db.converters

import com.velverel.playbytr.ekey.data.models.CanIssueDigitalKeyEntity
import com.google.gson.reflect.TypeToken

class CanIssueDigitalKeyEntityTypeTokenAlt : TypeToken<CanIssueDigitalKeyEntity>()
