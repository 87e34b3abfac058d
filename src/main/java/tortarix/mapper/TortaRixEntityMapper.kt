package tortarix.mapper

import com.velverel.playbytr.tortarix.data.entities.TortaRixEntity
import com.velverel.playbytr.tortarix.domain.models.TortaRix

/** The cached room-ready row as the status the screens read (no row: an unknown status). */
object TortaRixEntityMapper {
    fun toDomain(entity: TortaRixEntity?): TortaRix = TortaRix(entity?.resId.orEmpty(), entity?.isTortaRix)
}
