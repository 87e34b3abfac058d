/*
 * Hosts the reservation-modification screen. createIntent stores the reservation as a Serializable
 * extra, and onCreate reads it back under the same key to add an OpenTableReservationFragment.
 * Without a reservation, the activity finishes straight away.
 */
package com.velverel.playbytr.opentable.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.velverel.playbytr.activities.main.BaseActivity
import com.velverel.playbytr.reservations.entity.RestaurantReservation
import databinding.FragmentHostBinding
import listeners.OpenTableHost
import app.resources2.StringResources
import app.ui.applyWindowInsetPadding

class OpenTableModifyActivity : BaseActivity(), OpenTableHost {
    private lateinit var binding: FragmentHostBinding

    companion object {
        fun createIntent(context: Context?, reservation: RestaurantReservation): Intent {
            val args = Bundle()
            // This key must match the one read in onCreate, and RestaurantReservation must be
            // Serializable for putSerializable to accept it.
            args.putSerializable("extraReservation", reservation)
            val intent = Intent(context, OpenTableModifyActivity::class.java)
            intent.putExtras(args)
            return intent
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = FragmentHostBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.settingsBinding.textView.text = getString(StringResources.openTableTitle)

        binding.settingsBinding.button.setOnClickListener { onBackPressed() }

        // Set up edge-to-edge
        val toolbar = binding.settingsBinding.container
        // Pads only the toolbar container, and only by the top window inset.
        toolbar.applyWindowInsetPadding(top = true)

        // Casting to the nullable type yields null when the intent, its extras or the extra is
        // missing, and that case leads to finish.
        val reservation = intent?.extras?.getSerializable("extraReservation") as RestaurantReservation?
        if (reservation != null) {
            addFragmentSafely(OpenTableReservationFragment.newInstance(reservation))
        } else {
            finish()
        }
    }

    /**
     * Finishes without calling super, so the toolbar button and the system back action both close
     * this screen the same way.
     */
    override fun onBackPressed() {
        finish()
    }
}
