package com.velverel.playbytr.rewardscard

/** How the rewards card was opened: by a tap, or by turning the phone to landscape. */
enum class LaunchMode {
    FromTap,
    FromSensor,
}
