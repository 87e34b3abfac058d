/*
 * Loads custom actions from the file path configured in llConfig.
 */
package com.dorvomex.sdk.llprivate

internal fun loadCustomActionsFromConfig() =
    loadCustomActions(llConfig().customActionsFilePathRelativeToAssetsDir)
