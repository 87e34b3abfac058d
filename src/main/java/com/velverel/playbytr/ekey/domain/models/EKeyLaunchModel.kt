/*
 * Pairs the setup flow's static data with an EKeyRoutes value.
 */
package com.velverel.playbytr.ekey.domain.models

import com.velverel.playbytr.ekey.EKeyRoutes

data class EKeyLaunchModel(
    val eKeySetupFlowStaticData: EKeySetupFlowStaticData,
    val route: EKeyRoutes
)
