package app.geo

import java.io.Serializable

class GeoAddress : Serializable {

    private val name: String = ""
    val street: String = ""
    val city: String = ""
    private val region: String = ""

    /**
     * Unset coordinates stay Double.MAX_VALUE; formatCoordinates only turns null into 0.0.
     */
    var latitude: Double? = Double.MAX_VALUE
    var longitude: Double? = Double.MAX_VALUE

    //  Coordinates as "latitude,longitude", with 0.0 for missing values.
    private fun formatCoordinates(): String {
        return "${latitude ?: 0.0}${","}${longitude ?: 0.0}"
    }

    //  Get the string address. If no address is available, return coordinates.
    fun formatAddress(): String {
        // Street is included only when city and region are both non-blank.
        return if (city.isNotBlank()) {
            if (region.isNotBlank()) {
                if (street.isNotBlank()) {
                    "${street}${", "}${city}${", "}${region}"
                } else {
                    "${city}${", "}${region}"
                }
            } else {

                //  Without a region, use the first two lines of a multi-line city.
                val splitAddress = city.split("\n")
                // With no region, city "A\nB" gives "A, B", while a one-line city "A" falls back
                // to coordinates.
                if (splitAddress.size >= 2) {
                    "${splitAddress[0]}${", "}${splitAddress[1]}"
                } else {

                    //  use coordinates instead.
                    formatCoordinates()
                }
            }
        } else {

            //   use coordinates instead.
            formatCoordinates()
        }
    }
}
