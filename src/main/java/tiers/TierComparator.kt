/*
 * Supplies a Comparator that lets lists of Tier be sorted by minCredits through compareValues.
 */
package tiers

import com.velverel.playbytr.privinix.data.network.Tier
import kotlin.comparisons.compareValues

// Orders tiers by minimum credits; a missing or unreadable value sorts first.
class TierComparator : Comparator<Tier> {
    override fun compare(firstTier: Tier?, secondTier: Tier?): Int {
        val first = try {
            firstTier?.minCredits.orMin()
        } catch (e: Exception) {
            Integer.MIN_VALUE
        }
        val second = try {
            secondTier?.minCredits.orMin()
        } catch (e: Exception) {
            Integer.MIN_VALUE
        }
        // A null tier, a null minCredits and a real Integer.MIN_VALUE all compare equal.
        return compareValues(first, second)
    }

    private fun Int?.orMin() = this ?: Integer.MIN_VALUE
}
