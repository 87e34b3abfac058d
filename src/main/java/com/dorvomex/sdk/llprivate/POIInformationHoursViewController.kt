/*
 * Shows a point of interest's weekly opening hours in one of two modes: a compressed row with only
 * today's hours, or a table with one row per day. populateWidgets is the entry point. It installs
 * click listeners that flip the isExpanded flag and call populateWidgets again, then fills the
 * layout that matches the flag. The per-day clause lists are read by position, and the compressed
 * view treats index 0 as Calendar's Sunday. applyLLUITheme must run before populateWidgets,
 * because both loaders read the lateinit theme and would otherwise throw.
 */
package com.dorvomex.sdk.llprivate

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dorvomex.sdk.R

import java.util.Calendar

class POIInformationHoursViewController(private val parentViewGroup: ViewGroup) {

    /**
     * Kept across populateWidgets calls. The click listeners flip it and redraw, so it decides
     * which layout the next render shows.
     */
    private var isExpanded: Boolean = false

    private lateinit var llUITheme: LLUITheme

    private val compressLayout = parentViewGroup.findViewById<ConstraintLayout>(R.id.llPOIContentHoursCompressed)

    private val expandedLayout = parentViewGroup.findViewById<TableLayout>(R.id.llPOIViewHoursExpandedTable)

    private val expandCollapseArrow = parentViewGroup.findViewById<View>(R.id.llPOIDownArrowHoursRow)

    /**
     * Compares two days clause by clause, using the hours text only; the day field is ignored. Two
     * empty lists count as equal because the loop never runs, and a null on either side counts as
     * unequal.
     */
    private fun hoursEqual(day1Hours: List<OperatingHoursClause>?, day2Hours: List<OperatingHoursClause>?): Boolean {
        var returnValue = true

        // if either hours is null or they differ in length, no need to compare contents entirely
        // since one is missing or longer than the other, we know that day 1 and day 2 are not equal
        // so, below returnValue will be false
        if (day1Hours == null || day2Hours == null || day1Hours.size != day2Hours.size) {
            returnValue = false
        } else {
            for (i in 0 until day1Hours.size) {

                if (false == returnValue) {
                    break
                } else {
                    if (day1Hours[i].hours != day2Hours[i].hours) {
                        returnValue = false
                    } else {
                        returnValue = true
                    }
                }
            }
        }
        return returnValue
    }

    /**
     * Checks every day against the first day only. For example, with days [A], [A], [B] the last
     * comparison fails, and the result stays false for the rest of the loop. Null, empty or
     * one-day input counts as uniform.
     */
    private fun hoursSameAcrossAllDays(clauses: List<List<OperatingHoursClause>>?): Boolean {
        var returnValue = true
        if (clauses == null || clauses.isEmpty() || 1 == clauses.size) {
            returnValue = true
        } else {
            val baseHours = clauses[0]
            for (i in 1 until clauses.size) {
                returnValue = if (!returnValue) {
                    false
                } else {
                    hoursEqual(clauses[i], baseHours)
                }
            }
        }
        return returnValue
    }
    
    private fun loadCompressView(clauses: List<List<OperatingHoursClause>>) {

        val topDivider = parentViewGroup.findViewById<View>(R.id.llPOIViewHoursExpandedTableTopDivider)
        val contentHoursCompressed = parentViewGroup.findViewById<TextView>(R.id.llPOIHoursCompressed)

        applyLLUIThemeHoursIcon()
        val calendar = Calendar.getInstance()
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
        val currentDay = calendar.get(Calendar.DAY_OF_WEEK)

        // On a Tuesday (3) this reads clauses[2], so clauses needs an entry for each weekday or
        // this index throws.
        val clauseDay = clauses[currentDay - 1]
        val clausesSizeDay = clauseDay.size

        // A day with no clauses hides the whole compressed row, and with it the tap target that
        // expands the table.
        if (clauseDay.isNotEmpty()) {

            // Several intervals on one day are joined one per line; two clauses become two lines.
            val stringBuilder = StringBuilder()
            stringBuilder.append(clauses[currentDay - 1][0].hours)

            if (1 < clausesSizeDay) {
                for (i in 1 until clausesSizeDay) {
                    stringBuilder.append("\n")
                    stringBuilder.append(clauseDay[i].hours)
                }
            }

            contentHoursCompressed.setText(stringBuilder)
            applyLLUIThemeExpandedTextView(topDivider, contentHoursCompressed)

        } else {

            compressLayout.visibility = View.GONE

        }
    }

    private fun applyLLUIThemeHoursIcon() {
        val icon = parentViewGroup.findViewById<ImageView>(R.id.llPOIOpeningHoursIcon)
        applyLLUIThemeToImageView(llUITheme.globalPrimaryText, icon)
    }

    @SuppressLint("ResourceType", "SetTextI18n")
    private fun loadExpandedView(clauses: List<List<OperatingHoursClause>>) {
        // Clears rows from any earlier render; without this, each toggle would append another full
        // set of days.
        expandedLayout.removeAllViews()
        var isClauseEmpty = true
        // Stops at the first day that has clauses. An empty clauses list leaves the flag true, so
        // the table is hidden.
        for (clause in clauses) {
            isClauseEmpty = clause.isEmpty()
            if (false == isClauseEmpty) {
                break
            }
        }

        if (false == isClauseEmpty) {
            val count = clauses.size
            for (i in 0 until count) {

                val row = View.inflate(parentViewGroup.context, R.layout.ll_poi_view_hours_expanded, null) as TableRow
                val topDivider = parentViewGroup.findViewById<View>(R.id.llPOIViewHoursExpandedTableTopDivider)
                val dayTextView = row.findViewById<TextView>(R.id.llPOIDayExpanded)
                val hoursTextView = row.findViewById<TextView>(R.id.llPOIHoursExpanded)

                applyLLUIThemeHoursIcon()

                // An empty day still gets a row, but its texts stay as inflated, because the day
                // label comes from the first clause's day field.
                if (clauses[i].isNotEmpty()) {
                    val dayOfWeek = clauses[i][0].day
                    val stringBuilder = StringBuilder()
                    stringBuilder.append(clauses[i][0].hours)
                    val clausesSizeDay = clauses[i].size
                    if (1 < clausesSizeDay) {
                        for (j in 1 until clausesSizeDay) {
                            stringBuilder.append("\n")
                            stringBuilder.append(clauses[i][j].hours)
                        }
                    }
                    hoursTextView.text = stringBuilder
                    dayTextView.text = dayOfWeek
                }

                applyLLUIThemeToViewBackgroundColor(llUITheme.globalPrimaryText, topDivider)

                // The row whose position equals todaysDayOfWeekZeroBased() is drawn bold; the
                // others use the regular weight.
                val h2Font = if (todaysDayOfWeekZeroBased() == i) {
                    llUITheme.h2Bold
                } else {
                    llUITheme.h2Regular
                }

                applyLLUIThemeToTextView(h2Font, llUITheme.globalPrimaryText, hoursTextView)
                applyLLUIThemeToTextView(h2Font, llUITheme.globalPrimaryText, dayTextView)

                expandedLayout.addView(row)
            }
        } else {

            expandedLayout.visibility = View.GONE

        }
    }

    private fun applyLLUIThemeExpandedTextView(topDivider: View, contentRow: TextView) {
        applyLLUIThemeToPOIInformationTextView(
            llUITheme,
            topDivider,
            contentRow
        )
    }

    // region applyLLUITheme
    fun applyLLUITheme(llUITheme: LLUITheme) {
        this.llUITheme = llUITheme
    }

    fun populateWidgets(venue: Venue?, poi: POI) {
        // With no weekly hours, the layouts, listeners and arrow keep whatever an earlier call
        // left.
        val weeklyOperatingHoursOrNull = poi.weeklyOperatingHours ?: return

        val clauses = weeklyOperatingHoursOrNull.clauses

        // INVISIBLE rather than GONE, so the arrow keeps its space when all days match and
        // expanding would show nothing new.
        if (hoursSameAcrossAllDays(clauses)) {
            expandCollapseArrow.visibility = View.INVISIBLE
        } else {
            expandCollapseArrow.visibility = View.VISIBLE
        }

        // Listeners are replaced on each call and capture venue and poi, so a tap redraws with the
        // same data. From the compressed row, a tap only expands when the days differ. If all days
        // match, the flag stays false and the call just redraws.
        compressLayout.setOnClickListener(LLFaultTolerantClickListener {

            if (false == hoursSameAcrossAllDays(clauses) || isExpanded) {
                isExpanded = !isExpanded
            }
            populateWidgets(venue, poi)

        })

        // A tap on the table always toggles, which collapses it back to the compressed row.
        expandedLayout.setOnClickListener(LLFaultTolerantClickListener {

            isExpanded = !isExpanded
            populateWidgets(venue, poi)
        })

        if (!isExpanded) {
            compressLayout.visibility = View.VISIBLE
            expandedLayout.visibility = View.GONE
            loadCompressView(clauses)
        } else {
            compressLayout.visibility = View.GONE
            expandedLayout.visibility = View.VISIBLE
            loadExpandedView(clauses)
        }

    }
}
