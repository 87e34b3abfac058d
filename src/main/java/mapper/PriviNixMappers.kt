/*
 * Converts three rewards lists: earn info, redeem info and partners, each with a pair of objects.
 * The network mapper turns nested image objects into plain columns for the cached rows, and the
 * domain mapper rebuilds them. List order and rank fields pass through unchanged.
 */
package mapper

import com.velverel.playbytr.partners.Partner
import com.velverel.playbytr.partners.PartnerImage
import com.velverel.playbytr.privinix.data.db.model.EarnCategoryEntity
import com.velverel.playbytr.privinix.data.db.model.EarnInfoEntity
import com.velverel.playbytr.privinix.data.db.model.PartnerEntity
import com.velverel.playbytr.privinix.data.db.model.RedeemInfoEntity
import com.velverel.playbytr.privinix.data.network.EarnCategory
import com.velverel.playbytr.privinix.data.network.EarnImage
import com.velverel.playbytr.privinix.data.network.EarnInfo
import com.velverel.playbytr.privinix.data.network.RedeemImage
import com.velverel.playbytr.privinix.data.network.RedeemInfo

// The rewards programme's lists between their network shape and the rows PriviNixRepoImp caches.

/** Network earn lists to their cached rows. */
object EarnInfoNetworkMapper {
    /**
     * A missing title is stored as "", so it comes back as "" rather than null. Null categories
     * stay null.
     */
    fun map(data: List<EarnInfo>): List<EarnInfoEntity> = data.map { info ->
        EarnInfoEntity(info.title ?: "", info.categories?.map {
            EarnCategoryEntity(it.name, it.message, it.tierCredits, it.rewardCredits, it.image?.url, it.rank)
        }, info.rewardsRank)
    }
}

/** Cached earn rows back to the network shape. */
object EarnInfoDomainMapper {
    fun map(entities: List<EarnInfoEntity>): List<EarnInfo> = entities.map { entity ->
        EarnInfo(entity.title, entity.categories?.map {
            // The image is rebuilt from its cached url alone, and a null url gives no image at
            // all.
            EarnCategory(it.name, it.message, it.tierCredits, it.rewardCredits, it.imageUrl?.let(::EarnImage), it.rank)
        }, entity.rewardsRank)
    }
}

object RedeemInfoNetworkMapper {
    fun map(data: List<RedeemInfo>): List<RedeemInfoEntity> = data.map {
        // The image's url and altText are stored as two separate columns.
        RedeemInfoEntity(it.name, it.description, it.actionTitle, it.actionURL, it.image?.url, it.image?.altText, it.rewardsRank)
    }
}

object RedeemInfoDomainMapper {
    fun map(entities: List<RedeemInfoEntity>): List<RedeemInfo> = entities.map {
        // An image is rebuilt when either column is set. An image whose url and altText were both
        // null comes back as no image.
        RedeemInfo(it.name, it.description, it.actionTitle, it.actionURL,
            if (it.imageUrl == null && it.imageDescription == null) null else RedeemImage(it.imageUrl, it.imageDescription), it.rewardsRank)
    }
}

object PartnerNetworkMapper {
    fun map(data: List<Partner>): List<PartnerEntity> = data.map {
        // Partner images keep only their url, so PartnerDomainMapper rebuilds each one from that
        // alone.
        PartnerEntity(it.name, it.description, it.actionTitle, it.actionURL, it.image?.url, it.rank)
    }
}

object PartnerDomainMapper {
    fun map(entities: List<PartnerEntity>): List<Partner> = entities.map {
        Partner(it.name, it.description, it.actionTitle, it.actionURL, it.imageUrl?.let(::PartnerImage), it.rank)
    }
}
