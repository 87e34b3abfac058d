/*
 * Maps a Tier to colours, drawables, blend modes and labels, reading every resource through the
 * application-wide context. Plain vals are resolved once, when the object is first touched, so
 * TotalRewardsApp.appContext must already be set by then; get()-backed values are re-read on each
 * access. A tier counts as diamond when its guestProfileTierCode equals DIA, DIAP or DIAE ignoring
 * case, and most getters branch on that test, with DIAP and DIAE picking finer variants. Colour
 * strings from the tier go through Color.parseColor and fall back to theme colours when blank or
 * unparsable.
 */
package app.ui

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import app.push.capitalize
import app.resources2.ColorIds
import app.resources2.DrawableIds
import app.resources2.StringResources
import com.velverel.playbytr.TotalRewardsApp
import com.velverel.playbytr.privinix.data.network.Tier
import androidx.appcompat.content.res.AppCompatResources

/**
 * Tier styling using TotalRewardsApp.appContext.
 * No [android.content.Context] or [android.content.res.Resources] parameters
 * */
object TierStyle {

    /**
     * Resolved once at object initialisation, so these hold the colour current at that moment,
     * unlike the get()-backed values below.
     */
    private val primaryColor = TotalRewardsApp.appContext.getColor(ColorIds.primary)

    private val secondaryColor = TotalRewardsApp.appContext.getColor(ColorIds.secondary)
    private val accentColor = TotalRewardsApp.appContext.getColor(ColorIds.accent)
    /**
     * Custom getters: looked up in resources on every access rather than cached.
     */
    private val diamondColor get() = TotalRewardsApp.appContext.getColor(ColorIds.diamond)
    private val diamondPlusColor get() = TotalRewardsApp.appContext.getColor(ColorIds.diamondPlus)

    private val diamondElevatedColor get() = TotalRewardsApp.appContext.getColor(ColorIds.diamondElevated)
    /**
     * The non-null assertion turns a missing drawable into an exception during object
     * initialisation, failing the first access to TierStyle.
     */
    private val defaultDrawable = AppCompatResources.getDrawable(TotalRewardsApp.appContext, DrawableIds.tierDefault)!!

    /**
     * Fetched from resources again on every access, whereas defaultDrawable is one instance shared
     * by all callers.
     */
    private val diamondDrawable get() = AppCompatResources.getDrawable(TotalRewardsApp.appContext, DrawableIds.tierDiamond)!!
    private val fallbackColor = TotalRewardsApp.appContext.getColor(ColorIds.fallback)

    /**
     * One shared instance; diamondXfermode below builds a new SRC_OVER instance on each access.
     */
    private val screenXfermode = PorterDuffXfermode(PorterDuff.Mode.SCREEN)

    private val diamondXfermode get() = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
// Background
// -----------------------------------------------------------------------------

    fun createTierBackground(tier: Tier?): ColorDrawable {
        // Diamond tiers ignore tier.color and always get the diamondBackground colour; others use
        // the parsed tier.color, e.g. "#FF0000" gives red, while a null tier or a blank or
        // unparsable string gives secondaryColor.
        val fallbackBgColor = TotalRewardsApp.appContext.getColor(ColorIds.diamondBackground)
        val colorString = tier?.color ?: ""
        val bgColor = parseColorOrDefault(colorString, secondaryColor)

        return ColorDrawable(
            selectByTier(tier, bgColor, fallbackBgColor)
        )
    }

    fun getDefaultDrawable(): Drawable = defaultDrawable

    fun getFallbackColor(): Int = fallbackColor

    fun getScreenXfermode(): PorterDuffXfermode = screenXfermode

    fun getAccentColor(): Int = accentColor

    fun getHighlightColor(): Int = secondaryColor

    fun getBaseColor(): Int = primaryColor
// Drawable & Image
// -----------------------------------------------------------------------------

    fun getTierDrawable(tier: Tier?): Drawable = when {
        isDiamondTier(tier) -> diamondDrawable
        else -> defaultDrawable
    }

    /**
     * Only DIAP and DIAE get their own colour; a plain DIA code falls through to fallbackColor,
     * just like non-diamond and null tiers.
     */
    fun getTierColor(tier: Tier?): Int = when {
        isDiamondTier(tier) -> {
            val tierCode = tier?.guestProfileTierCode ?: ""
            when {
                tierCode.equals("DIAP", ignoreCase = true) -> diamondPlusColor
                tierCode.equals("DIAE", ignoreCase = true) -> diamondElevatedColor
                else -> fallbackColor
            }
        }
        else -> fallbackColor
    }

    /**
     * Uses the tier's fontColor string; a null tier or a blank or unparsable value gives
     * primaryColor.
     */
    fun getTierStrokeColor(tier: Tier?): Int {
        val tierColorString = tier?.fontColor ?: ""

        return parseColorOrDefault(
            tierColorString,
            primaryColor // default color int
        )
    }

    fun getTierXfermode(tier: Tier?): PorterDuffXfermode = if (isDiamondTier(tier)) {
        diamondXfermode
    } else {
        screenXfermode
    }

    /**
     * Diamond tiers always get diamondColor whatever defaultColor is; all others get defaultColor,
     * which is accentColor unless the caller passes one.
     */
    fun getTierOverrideColor(tier: Tier?, defaultColor: Int = accentColor): Int {
        return selectByTier(tier, defaultColor, diamondColor)
    }

    /**
     * The key is appended as given, not looked up: a prefix "Tier " and key "Gold" give "Tier
     * Gold".
     */
    fun getLocalizedString(key: String): String {
        val labelTier = TotalRewardsApp.appContext.getString(StringResources.tierPrefix)
        return "$labelTier$key"
    }
// Helpers
// -----------------------------------------------------------------------------

    @ColorInt
    private fun selectByTier(tier: Tier?, defaultColor: Int, diamondOverride: Int): Int =
        if (isDiamondTier(tier)) diamondOverride else defaultColor

    /**
     * Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB and throws
     * IllegalArgumentException otherwise; the catch maps that to defaultColor, so "#zz" yields the
     * default.
     */
    @ColorInt
    private fun parseColorOrDefault(colorStr: String, defaultColor: Int): Int = if (colorStr.isNotBlank()) {
        try {
            Color.parseColor(colorStr)
        } catch (_: Exception) {
            defaultColor
        }
    } else {
        defaultColor
    }

    /**
     * Same parse-with-fallback rule as parseColorOrDefault; the badge, secondary and tint getters
     * below resolve through this one.
     */
    @ColorInt
    private fun parseBadgeColor(colorStr: String, fallback: Int): Int = if (colorStr.isNotBlank()) {
        try {
            Color.parseColor(colorStr)
        } catch (_: Exception) {
            fallback
        }
    } else {
        fallback
    }

    /**
     * True only for a non-null tier with a non-null code equal to DIA, DIAP or DIAE ignoring case;
     * "diap" matches, while "DIAMOND" or a null code does not.
     */
    private fun isDiamondTier(tier: Tier?): Boolean = tier?.guestProfileTierCode?.equals("DIA", ignoreCase = true) == true ||
        tier?.guestProfileTierCode?.equals("DIAP", ignoreCase = true) == true ||
        tier?.guestProfileTierCode?.equals("DIAE", ignoreCase = true) == true

    /**
     * Determines the badge color based on the tier's font color.
     */
    fun getPrimaryColor(tier: Tier?): Int {
        // Reads fontColor; blank or unparsable text gives primaryColor.
        val tierColorString = tier?.fontColor ?: ""
        return parseBadgeColor(
            tierColorString,
            primaryColor // default color int
        )
    }

    /**
     * Determines the badge color based on the tier's font color.
     */
    fun getSecondaryColor(tier: Tier?): Int {
        // Resolves exactly as getPrimaryColor does: the tier's fontColor, else primaryColor.
        val tierColorString = tier?.fontColor ?: ""
        return parseBadgeColor(
            tierColorString,
            primaryColor // default color int
        )
    }

    /**
     * Same fontColor-else-primaryColor rule, e.g. fontColor "#00FF00" gives green and "" gives
     * primaryColor.
     */
    fun getTierTintColor(tier: Tier?): Int {
        val tierColorString = tier?.fontColor ?: ""

        return parseBadgeColor(tierColorString, primaryColor)
    }

    fun getTierDisplayName(tier: Tier?): String {
        // A null tier or null name returns an empty string straight away.
        val rawName = tier?.name ?: return ""
        val normalized = rawName.lowercase()

        // Any name containing "diamond" in any case, such as "Diamond Plus", collapses to the
        // result of capitalize("diamond"); the raw name is used only if that result is null.
        return if (normalized.contains("diamond")) {
            capitalize("diamond") ?: tier.name ?: ""
        } else {
            tier.name ?: ""
        }
    }

    /**
     * Only DIAP and DIAE codes get a label from string resources; DIA, non-diamond and null tiers
     * all give an empty string.
     */
    fun getTierLabel(tier: Tier?): String {
        val tierCode = tier?.guestProfileTierCode ?: ""
        return when {
            isDiamondTier(
                tier
            ) -> when {
                tierCode.equals("DIAP", true) -> {
                    TotalRewardsApp.appContext.getString(StringResources.diamondPlusLabel)
                }

                tierCode.equals("DIAE", true) -> {
                    TotalRewardsApp.appContext.getString(StringResources.diamondElevatedLabel)
                }

                else -> ""
            }

            else -> ""
        }
    }
}
