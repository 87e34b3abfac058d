/*
 * Models a choice among three icons as a parcelable sealed hierarchy. Each subclass defaults its
 * own drawable id, so callers pick an icon by choosing the subclass and can pass it through a
 * Bundle.
 */
package app.checkin.step

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.resources2.DrawableIds

sealed class CheckInIconResource : Parcelable {
    abstract val iconResource: Int

    @Parcelize
    class IconResourceOne(
        override val iconResource: Int = DrawableIds.iconResourceOne
    ) : CheckInIconResource()

    @Parcelize
    class IconResourceTwo(
        override val iconResource: Int = DrawableIds.iconResourceTwo
    ) : CheckInIconResource()

    @Parcelize
    class IconResourceThree(
        override val iconResource: Int = DrawableIds.iconResourceThree
    ) : CheckInIconResource()
}
