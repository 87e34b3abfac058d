package navigation

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/** A fragment's way back through the navigation graph that hosts it. */
class NavigationHelper private constructor(private val fragment: Fragment) {
    fun navigateBack() = NavHostFragment.findNavController(fragment).popBackStack()

    companion object {
        fun instance(fragment: Fragment) = NavigationHelper(fragment)

        fun getNavController(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)
    }
}
