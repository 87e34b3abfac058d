/*
 * Builds the UI theme by reading the default theme JSON from app assets and, when dark mode is on
 * in llConfig, the dark theme JSON as well. It then parses the two together.
 */
package com.dorvomex.sdk.llprivate

internal fun loadLLUIThemeFromAssets(): LLUITheme {
    val defaultlLUIThemeJsonAssetsFilePathRelativeToAssetsDir =
        llConfig().llUIThemeDefaultFilePathRelativeToAssetsDir
    val defaultlLUIThemeJsonAssets =
        readAssetFromAssetsDirectoryAsString(
            llConfig().requireApplicationContext(),
            defaultlLUIThemeJsonAssetsFilePathRelativeToAssetsDir
        )
    // Stays null when dark mode is off, so the parser receives only the default theme.
    var darkModeLLUIThemeJsonAssets: String? = null
    if (llConfig().darkMode) {
        val darkModelLUIThemeJsonAssetsFilePathRelativeToAssetsDir =
            llConfig().llUIThemeDarkFilePathRelativeToAssetsDir
        darkModeLLUIThemeJsonAssets =
            readAssetFromAssetsDirectoryAsString(
                llConfig().requireApplicationContext(),
                darkModelLUIThemeJsonAssetsFilePathRelativeToAssetsDir
            )
    }
    return parseLLUIThemeJson(
        defaultlLUIThemeJsonAssets,
        darkModeLLUIThemeJsonAssets
    )
}
