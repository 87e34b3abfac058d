package app.digitalkey

import com.velverel.playbytr.firebase.models.FirebaseDigitalKeyProperty
import com.velverel.playbytr.lorvalin.repo.models.LorvalinProperty

/** Digital key properties from remote config, used when the attractions service gives none. */
object DigitalKeyFallback {
    /** Entries without an id are left out; missing flags count as off. */
    fun toProperties(properties: List<FirebaseDigitalKeyProperty>): List<LorvalinProperty> =
        properties.mapNotNull { prop ->
            prop.id?.takeIf { it.isNotBlank() }?.let { id ->
                LorvalinProperty(
                    id = id,
                    name = prop.name,
                    marketCode = prop.marketCode,
                    timeZone = prop.timeZone,
                    checkinTime = prop.checkIn,
                    checkoutTime = prop.checkOut,
                    nfcPassImageUrl = prop.ekeyNfcPassImage,
                    digitalBLEKeyIsActive = prop.digitalBleKeyIsActive ?: false,
                    digitalNFCKeyIsActive = prop.digitalNfcKeyIsActive ?: false,
                    digitalCheckInIsActive = prop.digitalCheckInIsActive ?: false,
                    digitalCheckInWindowStart = prop.digitalCheckInWindowStart?.toString(),
                    digitalCheckInWindowEnd = prop.digitalCheckInWindowEnd?.toString(),
                    ekeyParkingPassMessage = prop.ekeyParkingPassMessage
                )
            }
        }
}
