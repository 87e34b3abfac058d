/*
 * Maps environment types to name strings and loads the default title string resource.
 */
package app.util3

import android.content.Context
import app.environment.EnvironmentType
import app.resources2.StringResources

object EnvironmentNames {

    fun getDefaultTitle(context:Context): String {
        return context.getString(StringResources.default_title)
    }


    /**
     * Only PRODUCTION and STAGING1 have their own names; every other type maps to "development".
     */
    fun environmentName(environmentType: EnvironmentType) = when(environmentType){
        EnvironmentType.PRODUCTION -> {"production"}
        EnvironmentType.STAGING1 -> {"staging"}
        else ->  {"development"}
    }


}
