/*
 * Subclassing TypeToken records CanIssueDigitalKeyEntity as the generic type that Gson reads at
 * runtime.
 */
package com.velverel.playbytr.ekey.data.db.converters

import com.velverel.playbytr.ekey.data.models.CanIssueDigitalKeyEntity
import com.google.gson.reflect.TypeToken

class CanIssueDigitalKeyEntityTypeToken : TypeToken<CanIssueDigitalKeyEntity>()
