package app.checkin.step

/** The message a digital-key loading screen shows while it works. */
enum class LoadingMessage {
    CHECKING_YOUR_ROOM,
    SETTING_UP_DIGITAL_KEY
}
