/*
 * Picks a localized greeting from login state and hour of day, adding a trailing comma when a name
 * follows.
 */
package app.prirezo

import android.content.Context
import app.resources2.StringResources
import java.time.LocalDateTime

object GreetingProvider  {

  fun greetingFor(context: Context, time: LocalDateTime, isLoggedIn: Boolean, hasName: Boolean): String {
    val greeting = when {
      // Logged-in users get the night text from 22:00 through 04:59, so hour 22 matches and hour
      // 21 does not.
      isLoggedIn && (time.hour > 21 || time.hour < 5) -> {
        context.getString(StringResources.greeting_logged_in_night)
      }
      isLoggedIn -> {
        context.getString(StringResources.greeting_logged_in)
      }
      // For anonymous users, hour 17 fails this check and ends in the late-afternoon branch.
      time.hour > 17 || time.hour < 5  -> {
        context.getString(StringResources.greeting_night)
      }
      else -> {
        when {
          time.hour < 12 -> context.getString(StringResources.greeting_morning)
          time.hour < 17 -> context.getString(StringResources.greeting_afternoon)
          else -> context.getString(StringResources.greeting_late_afternoon)
        }
      }
    }
    return if (!hasName) greeting else "$greeting,"
  }
}
