/*
 * Opens the detail screen for one BaseAttraction. The launcher stores the attraction as a
 * Serializable extra under "attraction_extra". onCreate reads it back and passes it to
 * AttractionDetailFragment.newInstance, which saves it again under the same key in the fragment's
 * arguments. The toolbar shows an empty title and a back button.
 */
package com.velverel.playbytr.explore.ui.detail

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.commit
import app.databinding.LottieOverlayBinding
import app.resources2.ViewIds
import app.ui.applyWindowInsetPadding
import app.util3.Logger
import com.velverel.playbytr.activities.main.BaseActivity
import com.velverel.playbytr.attractions.model.BaseAttraction

class AttractionDetailActivity : BaseActivity() {
    companion object Launcher {
        /**
         * A null attraction is still stored under the key, so the reader gets null back.
         */
        fun createIntent(context: Context, attraction: BaseAttraction?): Intent {
            val intent = Intent(context, AttractionDetailActivity::class.java)
            Logger.logDebug("AttractionDetailActivity", "Attraction passed to intent:${attraction?.name}, ${attraction?.attractionType}")
            intent.putExtra("attraction_extra", attraction)
            return intent
        }

        fun startDetail(context: Context, attraction: BaseAttraction?) {
            Logger.logDebug("AttractionDetailActivity", "Attraction passed to startActivity:${attraction?.name}, ${attraction?.attractionType}")
            context.startActivity(createIntent(context, attraction))
        }
    }

    private lateinit var binding: LottieOverlayBinding

    private fun setupToolbar() {
        val container = binding.toolbar
        // The title stays blank.
        container.textView.text = ""
        container.button.setOnClickListener {
            // Going through the dispatcher lets any registered back callbacks run before the
            // default finish.
            onBackPressedDispatcher.onBackPressed()
        }

        container.container.applyWindowInsetPadding(
            top = true
        )
    }

    // API 33+ offers the type-safe getSerializable overload.
    private fun getAttractionExtra(): BaseAttraction? {
        // Any failure, such as a ClassCastException from a wrongly typed extra on the pre-33 path,
        // is logged and becomes null. The fragment then receives a null attraction instead of the
        // activity crashing.
        return try {
            if (Build.VERSION.SDK_INT >= 33) {
                intent?.extras?.getSerializable("attraction_extra", BaseAttraction::class.java)
            } else {
                intent?.extras?.getSerializable("attraction_extra") as BaseAttraction?
            }
        } catch (e: Exception) {
            Logger.logDebug("AttractionDetailActivity", "Failure to get Attraction from arguments. $e")
            null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LottieOverlayBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()

        supportFragmentManager.commit {
            // Reordering lets the manager optimise the transaction, and replace removes whatever
            // fragment already sits in the container.
            setReorderingAllowed(true)
            replace(ViewIds.attraction_detail_container, AttractionDetailFragment.newInstance(attraction = getAttractionExtra()))
        }
    }
}
