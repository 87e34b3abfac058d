/*
 * Shows a full-screen, swipeable gallery of one attraction's images. createIntent packs an id, a
 * type, a starting index and a flag. onCreate reads those extras back and stops early when the id
 * or type is missing or the type is ROOMS; otherwise it asks the view model to load the
 * attraction. Each loaded value goes through onAttractionLoaded into showImages, which fills the
 * shared adapter, picks the starting page and keeps the counter title in step through
 * pageChangeCallback.
 */
package com.velverel.playbytr.explore.ui.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import attractiondetail.AttractionImagePagerViewModel
import com.velverel.playbytr.R
import com.velverel.playbytr.activities.main.BaseActivity
import com.velverel.playbytr.attractions.model.AttractionType
import com.velverel.playbytr.attractions.model.BaseAttraction
import com.velverel.playbytr.attractions.model.buildAttractionImageList
import com.velverel.playbytr.network.environment.Environment
import com.google.android.material.tabs.TabLayoutMediator
import databinding.AttractionImagePagerBinding
import imagepager.ImagePagerAdapter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class AttractionImagePagerActivity : BaseActivity() {

    private lateinit var binding: AttractionImagePagerBinding

    private val environment: Environment by inject()
    private val attractionViewModel: AttractionImagePagerViewModel by viewModel()

    private var attraction: BaseAttraction? = null

    /**
     * Created with the activity and reused by showImages; the drawable is handed to the adapter as
     * its placeholder image.
     */
    val adapter: ImagePagerAdapter =
        ImagePagerAdapter(R.drawable.target_location_placeholder_img)

    companion object {
        fun createIntent(
            context: Context,
            attractionId: String?,
            attractionType: AttractionType?,
            selectedPosition: Int,
            isFromEmpire: Boolean,
        ): Intent {
            // The extra keys here must match the ones onCreate reads back.
            val intent = Intent(context, AttractionImagePagerActivity::class.java)
            intent.putExtra("attractionId", attractionId)
            intent.putExtra("attractionType", attractionType)
            intent.putExtra("attractionSelectedPosition", selectedPosition)
            intent.putExtra("isFromEmpire", isFromEmpire)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AttractionImagePagerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.closeButton.setOnClickListener { onBackClick(it) }

        val extras = intent.extras
        val attractionId = extras?.getString("attractionId")
        val isFromEmpire = extras?.getBoolean("isFromEmpire")
        val attractionType = extras?.getSerializable("attractionType") as? AttractionType
        // A missing position reads as 0, so the gallery then opens on the first image.
        val selectedPosition = extras?.getInt("attractionSelectedPosition") ?: 0

        // With no usable id or type nothing is loaded, which leaves an empty pager where only the
        // close button works.
        if (attractionId.isNullOrBlank() || attractionType == null) {
            return
        }
        if (attractionType == AttractionType.ROOMS) {
            return
        }

        // A null flag, from absent extras, is passed as false. Each value the LiveData emits while
        // this screen is active is handled by onAttractionLoaded.
        attractionViewModel.loadAttraction(attractionId, attractionType, isFromEmpire == true)
            .observe(this) {
                onAttractionLoaded(selectedPosition, it)
            }
    }

    private fun onAttractionLoaded(selectedPosition: Int, attraction: BaseAttraction?) {
        this.attraction = attraction
        showImages(selectedPosition)
    }

    private fun showImages(selectedPosition: Int) {
        // A null attraction yields an empty list, so the pager shows no pages.
        val imageList = attraction?.buildAttractionImageList(environment) ?: emptyList()
        binding.imagePager.adapter = adapter
        adapter.setItems(imageList)

        // An index past the end falls back to the first page: selectedPosition 5 with 3 images
        // gives 0, and the title gets the arguments 1 and 3.
        val position = if (selectedPosition >= imageList.size) {
            0
        } else {
            selectedPosition
        }
        // The title is set directly so that it is correct before any page-change event is
        // reported.
        binding.pagerTitle.text =
            getString(R.string.image_pager_title, position + 1, adapter.itemCount)

        binding.imagePager.registerOnPageChangeCallback(pageChangeCallback)
        binding.imagePager.setCurrentItem(position)

        binding.pagerIndicatorTabLayout.visibility = View.VISIBLE

        // Tabs only serve as a page indicator, so they need no configuration
        TabLayoutMediator(binding.pagerIndicatorTabLayout, binding.imagePager) { _, _ ->
        }.attach()
    }

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            binding.pagerTitle.text =
                getString(R.string.image_pager_title, position + 1, adapter.itemCount)
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }
}
