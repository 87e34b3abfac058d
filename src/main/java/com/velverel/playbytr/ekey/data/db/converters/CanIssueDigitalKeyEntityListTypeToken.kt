/*
 * Captures List<CanIssueDigitalKeyEntity> as a runtime type, so Gson can deserialize lists despite
 * erasure.
 */
package com.velverel.playbytr.ekey.data.db.converters

import com.velverel.playbytr.ekey.data.models.CanIssueDigitalKeyEntity
import com.google.gson.reflect.TypeToken

class CanIssueDigitalKeyEntityListTypeToken : TypeToken<List<CanIssueDigitalKeyEntity>>()
