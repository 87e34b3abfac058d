/*
 * Hosts a navigation graph under a header bar. The header's back button steps up one destination
 * and closes the activity when nothing is left. The header title follows the current destination's
 * label. onCreate inflates the layout, wires the button and the top inset padding, and then
 * subscribes to destination changes. The companion object holds the handlers, which reach back
 * into the activity for its binding and nav controller.
 */
package com.velverel.playbytr.reservations.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.findNavController
import app.databinding.ReservationHeaderBinding
import app.resources2.ViewIds
import app.tracing.TraceSection
import app.ui.applyWindowInsetPadding
import com.velverel.playbytr.activities.main.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReservationSearchActivity : BaseActivity() {

    private val viewModel: ReservationsViewModel by viewModel()
    private lateinit var binding: ReservationHeaderBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ReservationHeaderBinding.inflate(layoutInflater)

        // The content view must be set before getNavController runs, because findNavController
        // looks for the nav host view inside this layout.
        setContentView(binding.root)

        val headerBinding = binding.headerBinding
        headerBinding.button.setOnClickListener { view ->
            onBackClick(this, view)
        }
        headerBinding.container.applyWindowInsetPadding(top = true)

        // The listener reads binding, so it is added only after binding is assigned; it copies
        // each new destination's label into the header title.
        getNavController().addOnDestinationChangedListener { controller, destination, arguments ->
            onDestinationChanged(this, controller, destination, arguments)
        }
    }

    private fun getNavController(): NavController {
        return findNavController(ViewIds.navHostFragment)
    }

    companion object Launcher {

        fun createIntent(context: Context): Intent {
            // The extras Bundle is empty, so the started activity receives no arguments.
            val args = Bundle()

            val intent = Intent(context, ReservationSearchActivity::class.java)
            intent.putExtras(args)
            return intent
        }

        private fun onBackClick(
            activity: ReservationSearchActivity,
            view: View
        ) {
            TraceSection.enter(view)
            // The section is exited in finally, so it is closed even if navigation throws.
            try {
                navigateUpOrFinish(activity, view)
            } finally {
                TraceSection.exit()
            }
        }

        // Closes the screen once there is no destination left to go back to.
        private fun navigateUpOrFinish(
            activity: ReservationSearchActivity,
            view: View
        ) {
            val navController = activity.getNavController()
            val navigateUp = navController.navigateUp()
            if (!navigateUp) {
                activity.finish()
            }
        }

        private fun onDestinationChanged(
            activity: ReservationSearchActivity,
            controller: NavController,
            destination: NavDestination,
            arguments: Bundle?
        ) {
            val binding = activity.binding
            binding.headerBinding.textView.setText(destination.label)
        }
    }
}
