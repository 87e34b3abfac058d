/*
 * Holds a member's loyalty account state and derives display and progress values from it. Credit
 * counts are kept as text and parsed on every read. When a value is missing or does not parse, the
 * member falls back to 0, Int.MAX_VALUE, "0" or false.
 */
package com.velverel.playbytr.account.model

import app.util3.Logger
import java.text.NumberFormat

data class LoyaltyInfo(
    var currentTier: Tier? = null,
    var tierExtendedCode: String? = null,
    var accountNum: String? = null,
    var nextTier: Tier? = null,
    var name: String? = null,
    var tierCardImgUrl: String? = null,
    var tierCredits: String? = null,
    var rewardCredits: String? = null,
    var isHighestTier: Boolean = false,
    var isSecondHighestTier: Boolean = false
) {
    fun getCreditsUntilNextTier(): Int {
        val nextMinCredits = nextTier?.minCredits
        val currentCredits = tierCredits
        
        return if (nextMinCredits != null && currentCredits != null) {
            // For example, a threshold of "5000" and credits of "3200" give 1800. If either value
            // is not an integer, the result is Int.MAX_VALUE. Credits above the threshold give a
            // negative number.
            nextMinCredits.toIntOrNull()?.let { min -> currentCredits.toIntOrNull()?.let { min - it } } ?: Int.MAX_VALUE
        } else {
            Int.MAX_VALUE
        }
    }

    // Validation checks
    val hasValidData: Boolean
        get() {
            // Both credit fields only need to parse as a Double here, so "12.5" passes, though the
            // formatted getters would show it as 0.
            return hasUserInfo && !tierCredits.isNullOrBlank() && 
                   tierCredits?.toDoubleOrNull() != null && 
                   !rewardCredits.isNullOrBlank() && 
                   rewardCredits?.toDoubleOrNull() != null
        }

    val hasUserInfo: Boolean
        get() {
            // The account number must be numeric text, not just non-blank.
            return !accountNum.isNullOrBlank() && accountNum?.toDoubleOrNull() != null &&
                   !tierExtendedCode.isNullOrBlank()
        }

    val hasValidNextTier: Boolean
        get() {
            return !nextTier?.minCredits.isNullOrBlank() && 
                   !nextTier?.name.isNullOrBlank()
        }

    // Formatted values
    fun getRewardCreditsFormatted(): String {
        return rewardCredits?.let { 
            val formatter = NumberFormat.getNumberInstance()
            // Text that is not an integer, such as "12.5", formats as 0. Digit grouping follows
            // the default locale.
            formatter.format(it.toIntOrNull() ?: 0)
        } ?: "0"
    }

    fun getTierCreditsFormatted(): String {
        return tierCredits?.let { 
            val formatter = NumberFormat.getNumberInstance()
            formatter.format(it.toIntOrNull() ?: 0)
        } ?: "0"
    }

    val tierProgress: Int
        get() {
            val currentCredits = tierCredits?.toDoubleOrNull() ?: 0.0
            val nextTierMinCredits = nextTier?.minCredits?.toDoubleOrNull()
            
            // A missing or zero threshold yields 0, which avoids dividing by zero. For example,
            // 3200 of 5000 gives 64, and 6000 of 5000 gives 120, clamped to 100.
            return if (nextTierMinCredits != null && nextTierMinCredits > 0) {
                (currentCredits / nextTierMinCredits * 100).toInt().coerceIn(0, 100)
            } else {
                0
            }
        }

    // True when the next tier has a non-zero threshold that the current credits already reach
    val isWaitingForInvitation: Boolean
        get() {
            return try {
                // This also requires isSecondHighestTier. toInt throws on non-integer text, and
                // the catch below turns that into false. For example, credits "5000" against a
                // threshold of "5000" gives true.
                if (isSecondHighestTier && tierCredits?.toInt() != null &&
                    ((nextTier?.minCredits?.toInt() ?: 0) != 0 && (tierCredits?.toInt() ?: 0) >= (nextTier?.minCredits?.toInt() ?: 0))) {
                    true
                } else {
                    false
                }
            } catch (e: Exception) {
                Logger.logDebug("Loyalty Info", "Waiting for Invitation Exception: $e")
                false
            } 
        }

    companion object
}
