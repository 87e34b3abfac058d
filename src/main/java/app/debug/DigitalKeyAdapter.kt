package app.debug

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources2.ResourceIds
import app.resources2.ViewIds
import app.util3.LocalDateUtils
import com.velverel.playbytr.links.models.DebugCanIssueDigitalKey
import java.time.LocalDateTime

/**
 * Adapter used to display a list of [DebugCanIssueDigitalKey] objects inside a RecyclerView.
 *
 * ### Responsibilities
 * - Inflate a debug list item layout for each digital key entry.
 * - Bind [DebugCanIssueDigitalKey] data to UI components within the [DigitalKeyViewHolder].
 * - Display formatted expiration information using [LocalDateUtils].
 *
 * Each row shows:
 * 1. A title.
 * 2. The `canIssue` boolean flag.
 * 3. The time remaining until expiration, or "Permanent" when `canIssue` is set.
 *
 * @property items The list of [DebugCanIssueDigitalKey] objects to display.
 */
class DigitalKeyAdapter(
    /** The list of debug digital key states to display in the RecyclerView */
    private val items: List<DebugCanIssueDigitalKey>
) : RecyclerView.Adapter<DigitalKeyAdapter.DigitalKeyViewHolder>() {

    /**
     * ViewHolder representing a single digital key item within the RecyclerView.
     *
     * Each view holder contains references to the UI elements used to display:
     * - the title (`titleView`)
     * - the `canIssue` status flag (`flagView`)
     * - the expiration time remaining (`expiryView`)
     */
    class DigitalKeyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /** TextView displaying the digital key title */
        val titleView: TextView = itemView.findViewById(ViewIds.title)

        /** TextView displaying the `canIssue` boolean flag */
        val flagView: TextView = itemView.findViewById(ViewIds.canIssue)

        /** TextView displaying the expiration duration of the digital key */
        val expiryView: TextView = itemView.findViewById(ViewIds.expiration)
    }

    /**
     * Called when RecyclerView needs a new [DigitalKeyViewHolder].
     *
     * Inflates the layout for a single digital key row.
     *
     * @param parent The ViewGroup into which the new view will be added.
     * @param viewType The view type of the new view.
     * @return A new [DigitalKeyViewHolder] containing the inflated view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DigitalKeyViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // gives the row its layout params.
        val view = LayoutInflater.from(parent.context)
            .inflate(ResourceIds.digitalKeyItem, parent, false)
        return DigitalKeyViewHolder(view)
    }

    /**
     * Returns the total number of digital key items.
     */
    override fun getItemCount(): Int = items.size

    /**
     * Binds the data for a digital key at the given position to the [DigitalKeyViewHolder].
     *
     * The title, `canIssue` flag, and formatted expiration time are extracted from the
     * corresponding [DebugCanIssueDigitalKey] entry and displayed in the UI.
     *
     * @param holder The ViewHolder which should be updated to represent the item.
     * @param position The position of the item within the dataset.
     */
    override fun onBindViewHolder(holder: DigitalKeyViewHolder, position: Int) {
        // position is always within 0 until items.size, since getItemCount reports the size of
        // this same fixed list.
        val key = items[position]

        // resId is read as a string resource id, not as literal text.
        holder.titleView.setText(key.resId)
        // Shows the literal "true" or "false".
        holder.flagView.text = key.canIssue.toString()

        // expiration is not read when canIssue is true. Otherwise the time left is measured from
        // bind time, so the text stays the same until the row is rebound.
        holder.expiryView.text =
            if (key.canIssue)
                "Permanent"
            else
                LocalDateUtils.formatDuration(LocalDateTime.now(), key.expiration)
    }
}
