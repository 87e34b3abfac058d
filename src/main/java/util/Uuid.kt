package util

private val UUID_REGEX = Regex("^[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}$")

/** True for a UUID in its usual text form, e.g. "3f2b8c1e-0a4d-4e6f-9b7a-1c2d3e4f5a6b". */
fun String?.isUUID(): Boolean = this != null && UUID_REGEX.matches(this)
