package redeem.converters

import com.velverel.playbytr.compose.states.redeem.RedeemItemState
import com.velverel.playbytr.privinix.domain.redeem.RedeemInfoModel

/**
 * Copies each field one-to-one, renaming only where the state's field names differ.
 */
fun RedeemInfoModel.toRedeemItemState(): RedeemItemState {
    return RedeemItemState(
        title = name,
        body = description,
        actionTitle = actionTitle,
        actionUrl = actionURL,
        imageUrl = imageUrl,
        imageDesc = imageDescription,
    )
}

/**
 * Keeps input order, and an empty list yields an empty list.
 */
fun List<RedeemInfoModel>.toRedeemItemStates(): List<RedeemItemState> {
    return map { model -> model.toRedeemItemState() }
}
