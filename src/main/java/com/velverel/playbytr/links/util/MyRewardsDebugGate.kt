/*
 * Decides whether the rewards web view is on: a non-null value from MyRewardsDebugSettings
 * overrides the myRewardsWebViewConfig flag in ConfigRepository, while the URL always comes from
 * ConfigRepository.
 */
package com.velverel.playbytr.links.util

import app.config.ConfigRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MyRewardsDebugGate : KoinComponent {

    private val config: MyRewardsDebugSettings by inject()

    private val debugSettings: ConfigRepository by inject()

    fun isRewardsDebugEnabled() : Boolean{
        return getDebugEnabled() ?: debugSettings.myRewardsWebViewConfig.isEnabled
    }

    fun getDebugEnabled(): Boolean? {
        return config.getDebugEnabled()
    }

    fun getEnvironmentUrl(): String{
        return debugSettings.myRewardsWebViewConfig.url
    }


}
