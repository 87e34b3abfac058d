/*
 * Shows a list of image URLs as pager pages. setItems replaces the whole list and redraws every
 * page, onCreateViewHolder builds a bare ImageView filling the page, and onBindViewHolder has
 * Picasso load the URL at that position into it.
 */
package imagepager

import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso

/** The pages of an image pager: one full-size image a page, the placeholder while it loads or when it fails. */
class ImagePagerAdapter(@DrawableRes private val placeholder: Int) : RecyclerView.Adapter<ImagePagerAdapter.ImageHolder>() {

    private val items = mutableListOf<String>()

    class ImageHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    fun setItems(urls: List<String>) {
        // The adapter keeps its own list, so later changes to the caller's list do not reach the
        // pages until setItems runs again.
        items.clear()
        items.addAll(urls)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        val image = ImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
        return ImageHolder(image)
    }

    override fun onBindViewHolder(holder: ImageHolder, position: Int) {
        // The URL itself becomes the accessibility text for the page.
        holder.image.contentDescription = items[position]
        Picasso.get().load(items[position]).placeholder(placeholder).error(placeholder).into(holder.image)
    }
}
