/*
 * Checks the format of payment card fields. Each check is a whole-string regex match that rejects
 * blank input, and card numbers must also pass a Luhn checksum.
 */
package app.util3

import java.util.regex.Pattern

object CardValidator {

    private fun matchesPattern(value: String, pattern: String): Boolean {
        val regexPattern = Pattern.compile(pattern)
        return if (value.isBlank()) {
            false
        } else {
            val matcher = regexPattern.matcher(value)
            matcher.matches()
        }
    }

    fun isValidCvc(value: String) = matchesPattern(value,"^[0-9]{3,4}\$")

    fun isValidCardNumber(value: String): Boolean {
        // The string is reversed so that index 0 is the check digit; even indexes are summed as
        // they are, and odd indexes are doubled.
        if (!matchesPattern(value, "^[0-9]+\$")) return false
        val num = StringBuffer(value).reverse().toString()
        val len = num.length
        var oddSum = 0
        var evenSum = 0

        for (i in 0 until len) {
            val digit = Character.digit(num[i], 10)

            if (i % 2 == 0) {
                oddSum += digit
            } else {
                evenSum += digit * 2
                // A doubled digit of 5 or more is at least 10, so subtracting 9 sums its two
                // digits; for example, 7 becomes 14, which becomes 5. "18" reversed is "81": 8 + 2
                // = 10, which is valid.
                if (digit >= 5) evenSum -= 9
            }
        }

        return (oddSum + evenSum) % 10 == 0
    }

    fun isValidExpDate(value: String) = matchesPattern(value,"^\\d{2}\\/\\d{2}$")

    fun isValidZipCode(value: String) = matchesPattern(value,"^\\d{5}(?:[-\\s]\\d{4})?\$")
}
