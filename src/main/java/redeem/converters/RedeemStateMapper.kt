/*
 * Converts redeem domain models into UI item states field for field, either one at a time or as a
 * list.
 */
package redeem.converters

import com.velverel.playbytr.compose.states.redeem.RedeemItemState
import com.velverel.playbytr.privinix.domain.redeem.RedeemInfoModel

/**
 * Copies each field one-to-one.
 */
fun RedeemInfoModel.toRedeemItemState(): RedeemItemState {
    return RedeemItemState(
        name = name,
        description = description,
        actionTitle = actionTitle,
        actionURL = actionURL,
        imageUrl = imageUrl,
        imageDescription = imageDescription,
    )
}

fun List<RedeemInfoModel>.toRedeemItemStates(): List<RedeemItemState> {
    // Keeps the input order, and empty input gives an empty list.
    return map { model -> model.toRedeemItemState() }
}
