/*
 * String helpers for a null-tolerant comparison that drops spaces, dashes and underscores, blank
 * checks, filtering of null or empty strings, and title casing. An object exposes some of them as
 * static methods for Java callers.
 */
package app.util3

fun equalsIgnoringDashesAndSpaces(str1: String?, str2: String?, ignoreCase: Boolean): Boolean {
    return try {
        val first = str1?.stripSeparators()
        val second = str2?.stripSeparators()
        // A null first string gives false even when the second is also null. With ignoreCase set
        // to true, "AB-12 3" and "ab_123" both strip to "AB123" and "ab123" and so match.
        first?.equals(second, ignoreCase) ?: false
    } catch (ex: Exception) {
        Logger.logDebug("String ext error", "String equalsWithOutDashOrSpace Exception:$ex")
        false
    }
}

fun CharSequence?.isNotBlank(): Boolean {
    // Returns false for null, so callers can test a nullable value in one call.
    return this.isNullOrBlank().not()
}

fun List<String?>.filterNonEmpty(): List<String> {
    return this.asSequence().filterNotNull().filter { it.isNotEmpty() }.toList()
}

fun String?.stripSeparators(): String? {
    // Removes every space, dash and underscore anywhere in the string, so " a-b_c " becomes "abc".
    return this?.trim()?.replace(" ", "", true)?.replace("-", "", true)?.replace("_", "", true)
}

fun String.toTitleCase(): String {
    // Splitting on single spaces keeps runs of spaces, so "HELLO  wORLD" becomes "Hello  World".
    return this.split(" ").joinToString(" ") { it.lowercase().replaceFirstChar { char -> char.uppercase() } }
}

/** The top-level helpers above, under the object name that Java-style callers use. */
object StringUtils {
    @JvmStatic fun isNotBlank(value: CharSequence?): Boolean = value.isNotBlank()
    @JvmStatic fun hasValue(value: CharSequence?): Boolean = value.isNotBlank()
    @JvmStatic fun hasText(value: CharSequence?): Boolean = value.isNotBlank()
    @JvmStatic fun filterNonEmpty(values: List<String?>): List<String> = values.filterNonEmpty()
}
