package app.navigation

/** What a deep link asks the screen it opens to do next: nothing more, open booking, or check in/out. */
enum class DeepLinkAction {
    NA,
    BOOK,
    CHECK_IN_OUT
}
