/*
 * Helpers that tolerate null: a check for boolean-like strings, and navigation that logs failures
 * instead of throwing them.
 */
package app.util3

import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.Navigator

fun String?.isTrueOrFalse(): Boolean {
    return try {
        // The comparison ignores case, so "TRUE" passes; null equals neither string and gives
        // false.
        return (this.equals("true", true) ||this.equals("false", true))
    }catch (ex: Exception){
        Logger.logDebug("equalsTrueOrFalse","e:$ex")
        false
    }
}

fun tryNavigate(navController:NavController?, route: Any, navOptions: NavOptions? = null, navigationExtras: Navigator.Extras? = null){
    // A null controller makes this do nothing.
    navController?.let {
        try {
            it.navigate(route, navOptions, navigationExtras)
        } catch (ex: Exception) {
            Logger.logDebug("Nav Exception", "tryNavigate e:$ex")
        }
    }
}
