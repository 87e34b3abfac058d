package screens

/** The names under which screens are tracked. */
enum class ScreenName {
    FINDMYROOMAPPCLIP,
    DEFAULTAPPCLIP,
    BOOKTABLEAPPCLIP,
}
