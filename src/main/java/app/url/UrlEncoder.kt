/*
 * Builds percent-encoded text byte by byte from the string's UTF-8 form. For example, a space
 * (byte 32) becomes %20.
 */
package app.url

private fun isUnreservedChar(code: Int): Boolean =
    code in 97..122 || code in 65..90 || code in 48..57 || code == 45 || code == 46 || code == 95 || code == 126

private fun toPercentHex(code: Int): String {
    val hex = code.toString(16).uppercase()
    // Pads single hex digits, so byte 10 gives "A" and is written as "%0A".
    return "%" + (if (hex.length == 1) "0$hex" else hex)
}

/**
 * Percent-encodes every UTF-8 byte except letters, digits, '-', '.', '_' and '~'.
 */
fun String.encode(): String {
    val sb = StringBuilder()
    for (b in this.encodeToByteArray()) {
        // Kotlin bytes are signed, so masking maps them to 0..255. For example, é encodes as the
        // bytes C3 and A9, which become %C3%A9.
        val code = b.toInt() and 0xFF
        if (isUnreservedChar(code)) sb.append(code.toChar()) else sb.append(toPercentHex(code))
    }
    return sb.toString()
}
