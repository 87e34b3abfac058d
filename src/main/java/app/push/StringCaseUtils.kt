package app.push

import java.util.Locale

/**
 * Transforms text to camel-case. (e.g. "hello world" => "helloWorld")
 *
 *
 * Returns null if the argument is null
 *
 * @param text string in space delimited form
 * @return camel cased string
 *
 */
fun toCamelCase(text: String?): String? {
    // split on spaces
    val words =
        if (text != null) text.split(" ").toTypedArray() else return null
    // Splitting on single spaces keeps empty pieces: " hello world" gives "", "hello", "world", so
    // the result is "HelloWorld".
    val camelCasedString = StringBuilder()
    for (index in words.indices) {
        val word = words[index]

        // make the first letter lower case for the first word
        if (index == 0) {
            camelCasedString.append(word.lowercase(Locale.US))
        } else {
            // The rest of each word is lower-cased, so "hELLO wORLD" becomes "helloWorld".
            camelCasedString.append(capitalize(word))
        }
    }
    return camelCasedString.toString()
}

/**
 * Makes the first letter upper case and the rest lower case
 *
 * @param text string to capitalize
 * @return a capitalized string, or null if the argument is null
 */
fun capitalize(text: String?): String? {
    // An empty string returns an empty string.
    if (text == null) return null
    return text.toCharArray()
        .mapIndexed { index, c -> if (index == 0) c.uppercaseChar() else c.lowercaseChar() }
        .joinToString("")
}
