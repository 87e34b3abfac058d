/*
 * Plain mutable holder for mobile ordering details with no Gson annotations; showButton starts
 * false and debugFlag starts at NOT_AVAILABLE.
 */
package com.velverel.playbytr.dataobjects

import com.velverel.playbytr.attractions.model.BaseAttraction

class MobileOrderingInfo {
    var lasVegasUrl: String? = null
    var reservationHotel: BaseAttraction? = null
    var runTrizProperty: PBTRRunTrizSettings.Property? = null
    var cta: String? = null
    var showButton = false
    var src: String? = null
    var debugFlag : RunTrizCriteria = RunTrizCriteria.NOT_AVAILABLE
}
