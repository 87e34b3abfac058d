/*
 * Holds two string resource ids per variant in a parcelable sealed hierarchy that callers can
 * match exhaustively with when. Each of the three variants fills both ids by default, and a passed
 * argument overrides only that one id.
 */
package app.checkin.step

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.resources2.StringResources

/**
 * Subclasses are plain classes, not data classes, so two instances holding the same ids are not
 * equal under ==.
 */
sealed class CheckInLabelPair : Parcelable {

    abstract val firstValue: Int
    abstract val secondValue: Int
    @Parcelize
    class LabelPairOne(
        override val firstValue: Int = StringResources.labelPairOneFirstValue,
        override val secondValue: Int = StringResources.labelPairOneSecondValue
    ) : CheckInLabelPair()

    @Parcelize
    class LabelPairTwo(
        override val firstValue: Int = StringResources.labelPairTwoFirstValue,
        override val secondValue: Int = StringResources.labelPairTwoSecondValue
    ) : CheckInLabelPair()

    @Parcelize
    class LabelPairThree(
        override val firstValue: Int = StringResources.labelPairThreeFirstValue,
        override val secondValue: Int = StringResources.labelPairThreeSecondValue
    ) : CheckInLabelPair()
}
