/*
 * Shows one recommendation message's title, detail text and image in a scrolling layout.
 * newInstance stores the message in the arguments bundle, onCreate reads it back, and
 * onViewCreated fills the views. The binding is set only in onCreateView, so onViewCreated depends
 * on running after it.
 */
package com.velverel.playbytr.messages.ui

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.common.AppUtils
import app.databinding.ScrollContentBinding
import app.resources2.DrawableIds
import com.velverel.playbytr.messages.model.TrRecommendationMessage
import com.squareup.picasso.Picasso

/**
 * Fragment that renders a recommendation from a TrRecommendationMessage
 *
 * @property recommendation TrRecommendationMessage object that is being rendered
 */
class RecommendationFragment: Fragment() {
    private lateinit var binding: ScrollContentBinding
    private var recommendation: TrRecommendationMessage? = null

    companion object {

        /**
         * Creates new instance of the fragment
         * @param message TrRecommendationMessage that contains the recommendation
         * @return Recommendation fragment
         */
        fun newInstance(message: TrRecommendationMessage) :
            RecommendationFragment {
            // The "recommendation" key must match the one read in onCreate. Keeping the message in
            // the arguments lets the system restore it when it recreates the fragment.
            val args = Bundle()
            args.putSerializable("recommendation", message)
            val fragment = RecommendationFragment()
            fragment.arguments = args
            return fragment
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        recommendation = arguments?.getSerializable("recommendation") as TrRecommendationMessage
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ScrollContentBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set text
        binding.subTitle.text = recommendation?.title.let {
            // let runs even when the message or its title is null, and isNullOrBlank turns both
            // null and blank into empty text.
            if (!it.isNullOrBlank()) AppUtils.formatText(it) else ""
        }
        binding.txtTitle.text = recommendation?.detail.let {
            if (!it.isNullOrBlank()) AppUtils.formatText(it) else ""
        }

        binding.image.adjustViewBounds = true

        // Check that url is valid, otherwise set image resource as indicator of missing image
        recommendation?.imageString.let {
            if(!it.isNullOrBlank() && Uri.parse(it).host != null) {
                // centerCrop fills the 1080 by 608 box and trims the overflow. The placeholder
                // also stays if loading fails.
                Picasso.get()
                    .load(it)
                    .resize(1080, 608)
                    .centerCrop()
                    .placeholder(DrawableIds.PLACEHOLDER)
                    .error(DrawableIds.PLACEHOLDER)
                    .into(binding.image)
            } else {
                binding.image.setImageResource(DrawableIds.NO_IMAGE)
                binding.image.scaleType = ImageView.ScaleType.CENTER_INSIDE
            }
        }
    }
}
