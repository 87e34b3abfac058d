/*
 * Converts a stored e-key disclosure entity into its domain model, keeping resId and agreed.
 */
package ekey.mapping

import com.velverel.playbytr.ekey.data.models.EKeyDisclosureEntity
import com.velverel.playbytr.ekey.domain.models.EKeyDisclosure

fun EKeyDisclosureEntity.toEKeyDisclosure() = EKeyDisclosure(resId, agreed)
