/*
 * Hosts the partners list in a full-screen activity: onCreate inflates a container layout, sets up
 * a header with a back button and title, then places a PartnersFragment into the container.
 */
package com.velverel.playbytr.partners

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.databinding.FragmentContainerBinding
import app.partners.PartnersFragment
import app.resources2.StringResources
import app.resources2.ViewIds
import app.ui.applyWindowInsetPadding
import com.velverel.playbytr.activities.main.BaseActivity
import app.tracing.TraceSection

class OurPartnersActivity : BaseActivity() {
  private lateinit var binding: FragmentContainerBinding

  /**
   * Finishes the activity directly instead of popping the fragment back stack.
   */
  override fun onBackPressed() {
    finish()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    this.binding = FragmentContainerBinding.inflate(this.layoutInflater)
    this.setContentView(this.binding.root)

    this.binding.settingsBinding.let {
      it.button.setOnClickListener { view -> onBackButtonClick(view) }
      // Pads the header by the top window inset so its content clears the top system inset.
      it.container.applyWindowInsetPadding(top = true)
      it.textView.text = this.resources.getString(StringResources.ourPartnersTitle)
    }

    val fragment = PartnersFragment()
    val transaction = this.supportFragmentManager.beginTransaction()
    transaction.setReorderingAllowed(true)
    transaction.addToBackStack("Partners_Activity")
    // replace removes any fragment already in the container before adding the new one.
    transaction.replace(ViewIds.fragmentContainer, fragment)
    transaction.commit()
  }

  // Click handling is wrapped in a trace section
  private fun onBackButtonClick(view: View) {
    TraceSection.enter(view)
    // finally guarantees the trace section is exited even if navigation throws.
    try {
      this.navigateBack(view)
    } finally {
      TraceSection.exit()
    }
  }

  private fun navigateBack(view: View) {
    this.onBackPressed()
  }

  companion object {
    fun createIntent(context: Context): Intent {
      return Intent(context, OurPartnersActivity::class.java)
    }
  }
}
