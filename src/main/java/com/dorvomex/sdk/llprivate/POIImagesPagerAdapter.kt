/*
 * Pager adapter that turns a list of image URL strings into pages, each loading its photo with
 * Glide into a rounded image view. bind first resets a page to a loading state. For a non-empty
 * URL it starts a Glide request, whose listener switches the page to the photo or to an error
 * state. An empty URL goes straight to the error state. When there is more than one image, each
 * page gets an "x of y" label. A successful load on the first page asks the owning
 * POIImagesViewController to show the images hint.
 */
package com.dorvomex.sdk.llprivate

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.dorvomex.sdk.R

class POIImagesPagerAdapter(
    private val poiImagesViewController: POIImagesViewController,
    private val llUITheme: LLUITheme
) : LLFaultTolerantRecyclerViewAdapter<POIImagesPagerAdapter.POIImageViewHolder, String>() {

    inner class POIImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val poiPhotoImageView: ImageView = itemView.findViewById(R.id.llPOIPhotoImageView)

        private val imageLoadingSpinner: ProgressBar = itemView.findViewById(R.id.llPOIImageLoadingSpinner)
        private val imageErrorView: ImageView = itemView.findViewById(R.id.llPOIImageErrorView)
        private val imageLoadingText: TextView = itemView.findViewById(R.id.llPOIImageLoadingText)

        private val poiImagesLabel: TextView = itemView.findViewById(R.id.llPOIImagesLabel)
        private val poiImagesLabelFader = Fader(poiImagesLabel)

        /**
         * Both callbacks return false so Glide still does its own handling, placing the photo or
         * the error drawable into the target.
         */
        private inner class GlideListener(private val showHint: Boolean) : RequestListener<Drawable> {
            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                poiPhotoImageView.visibility = View.VISIBLE
                // Only a holder bound at position 0 with more than one image gets true, so only
                // the first page's load requests the hint.
                if (showHint) poiImagesViewController.showPOIImagesHint()
                imageLoadingText.visibility = View.GONE
                imageLoadingSpinner.visibility = View.GONE
                imageErrorView.visibility = View.GONE
                return false
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                errorLoadingPhoto()
                return false
            }
        }

        /**
         * Shows the error icon and picks the message by connectivity: no internet when the network
         * check fails, otherwise no photos. The photo view keeps the visibility bind gave it.
         */
        private fun errorLoadingPhoto() {
            imageErrorView.visibility = View.VISIBLE
            val appContext: Context = itemView.context
            if (!isNetworkAvailable(appContext))
                imageLoadingText.setText(R.string.ll_no_internet)
            else
                imageLoadingText.setText(R.string.ll_no_photos)
            imageLoadingSpinner.visibility = View.GONE
        }

        private fun populatePoiImageLabel(position: Int, totalNumberOfImages: Int) {
            // For example, position 2 of 5 images formats the label with 3 and 5; a single image
            // hides the label instead.
            if (totalNumberOfImages > 1) {
                val currentImageLabel = itemView.resources.getString(R.string.ll_poi_photo_x_of_y, position + 1, totalNumberOfImages)
                poiImagesLabel.text = currentImageLabel
                poiImagesLabelFader.show()
            } else {
                poiImagesLabelFader.hide()
            }
        }

        fun applyLLUITheme(llUITheme: LLUITheme) {
            applyLLUIThemeToViewBackgroundColor(llUITheme.globalBackground, imageLoadingSpinner)
            applyLLUIThemeToImageView(llUITheme.globalBackground, imageErrorView)
            applyLLUIThemeToTextView(llUITheme.h6Medium, llUITheme.globalPrimaryText, imageLoadingText)

            applyLLUIThemeToTextView(llUITheme.h6Medium, llUITheme.mapNavText, poiImagesLabel)
            applyLLUIThemeToRoundedView(llUITheme.mapNavBackground, poiImagesLabel)
        }

        fun bind(imageURL: String, position: Int, totalNumberOfImages: Int) {
            // Position 0 with 3 images gives true; position 1 gives false; position 0 with 1 image
            // gives false.
            val showHint = position == 0 && totalNumberOfImages > 1
            val glideListener = GlideListener(showHint)

            // Every view is reset first because recycled holders may still show a previous page's
            // photo or error.
            poiPhotoImageView.visibility = View.INVISIBLE
            imageLoadingText.visibility = View.VISIBLE
            imageLoadingText.setText(R.string.ll_poi_photo_loading)
            imageLoadingSpinner.visibility = View.VISIBLE
            imageErrorView.visibility = View.GONE

            if (imageURL.isNotEmpty()) {
                // xdpi divided by the 160 dpi baseline gives a scale factor. For example, xdpi 320
                // gives 2.0, so the 12 dp radius becomes 24 pixels.
                val displayDensity: Float = itemView.resources.displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT
                val rounding: Int = Math.round(12 * displayDensity) // 12 dp corner radius in pixels
                val imageURLRepaired = repairInvalidURL(imageURL)
                Glide.with(itemView.context)
                    .load(imageURLRepaired)
                    .apply(RequestOptions.placeholderOf(R.drawable.ll_poi_view_photo_na))
                    .apply(RequestOptions.errorOf(R.drawable.ll_poi_view_photo_na))
                    .transform(RoundedCorners(rounding))
                    .listener(glideListener)
                    .into(poiPhotoImageView)
            } else {
                errorLoadingPhoto()
            }

            // This passes the adapter's itemCount rather than the totalNumberOfImages argument;
            // onBind passes the same count for both.
            populatePoiImageLabel(position, itemCount)
        }
    }

    override fun llFaultTolerantOnCreateViewHolder(parent: ViewGroup, viewType: Int): POIImageViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The view is inflated without being attached; the RecyclerView attaches it itself.
        val view = inflater.inflate(R.layout.ll_poi_view_image_item_layout, parent, false) as ViewGroup
        val poiImageViewHolder = POIImageViewHolder(view)
        // The theme is applied once per holder at creation, not on each bind.
        poiImageViewHolder.applyLLUITheme(llUITheme)
        return poiImageViewHolder
    }

    override fun llFaultTolerantOnBindViewHolder(holder: POIImageViewHolder, position: Int) {
        holder.bind(dataItems[position], position, itemCount)
    }

}
