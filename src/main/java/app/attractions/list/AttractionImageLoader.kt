/*
 * Loads an attraction's featured image into an ImageView through Picasso, resized to 640x360 and
 * center-cropped, with the placeholder drawable shown while it loads and used directly when there
 * is no URL. It also sets a card's accessibility description to the attraction name.
 */
package app.attractions.list

import android.widget.ImageView
import androidx.cardview.widget.CardView
import app.resources2.DrawableIds
import com.velverel.playbytr.attractions.model.BaseAttraction
import com.velverel.playbytr.attractions.model.getAvailableFeaturedImageFullUrl
import com.velverel.playbytr.network.environment.Environment
import com.squareup.picasso.Picasso

internal object AttractionImageLoader {
    fun loadFeaturedImage(imageView: ImageView, environment: Environment, attraction: BaseAttraction) {
        val imageUrl = attraction.getAvailableFeaturedImageFullUrl(environment)
        // Only a null URL skips Picasso.
        if (imageUrl != null) {
            Picasso
                .get()
                .load(imageUrl)
                .resize(640, 360)
                .centerCrop()
                .placeholder(DrawableIds.attractionPlaceholder)
                .into(imageView)
        } else {
            imageView.setImageResource(DrawableIds.attractionPlaceholder)
        }
    }

    fun setCardDescription(rootView: CardView, attraction: BaseAttraction) {
        rootView.contentDescription = attraction.name
    }
}
