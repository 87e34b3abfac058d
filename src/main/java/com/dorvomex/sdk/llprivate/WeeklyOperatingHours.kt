/*
 * Nested lists of operating-hours clauses, printed via weeklyOperatingHoursToString.
 */
package com.dorvomex.sdk.llprivate

data class WeeklyOperatingHours (
        val clauses: List<List<OperatingHoursClause>>,
) {


    override fun toString(): String {
        return weeklyOperatingHoursToString(this)
    }

}
