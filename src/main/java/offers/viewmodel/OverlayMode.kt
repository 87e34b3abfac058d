package offers.viewmodel

/** How the offers screen's loading overlay shows: over the whole screen, or hidden. */
enum class OverlayMode {
    SHOW_OVER_FULL_SCREEN,
    HIDE
}
