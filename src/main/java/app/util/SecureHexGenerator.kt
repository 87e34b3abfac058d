/*
 * Returns a random hex string with two lowercase digits for each byte drawn from SecureRandom; a
 * byte count of zero gives an empty string.
 */
package app.util

import java.security.SecureRandom

object SecureHexGenerator {
    @JvmStatic
    fun generateRandomHex(byteCount: Int): String {
        val byteArray = ByteArray(byteCount)
        SecureRandom().nextBytes(byteArray)

        val hexString = StringBuilder()

        for (index in 0 until byteCount) {
            // convert to hex, masking to an unsigned byte value
            val hex = Integer.toHexString(byteArray[index].toInt() and 0xff)

            // add leading zero
            if (hex.length == 1) {
                // A byte of 10 gives "a", which is padded here to "0a", so every byte fills two
                // characters.
                hexString.append('0')
            }

            hexString.append(hex)
        }

        return hexString.toString()
    }
}
