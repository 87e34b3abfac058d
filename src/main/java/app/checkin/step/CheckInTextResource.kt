/*
 * Holds one string resource id per variant in a parcelable sealed hierarchy of three plain
 * classes, each defaulting its own id, so callers pick a text by choosing the subclass.
 */
package app.checkin.step

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.resources2.StringResources

sealed class CheckInTextResource : Parcelable {
    abstract val textResource: Int

    @Parcelize
    class TextResourceOne(
        override val textResource: Int = StringResources.textResourceOne
    ) : CheckInTextResource()

    @Parcelize
    class TextResourceTwo(
        override val textResource: Int = StringResources.textResourceTwo
    ) : CheckInTextResource()

    @Parcelize
    class TextResourceThree(
        override val textResource: Int = StringResources.textResourceThree
    ) : CheckInTextResource()
}
