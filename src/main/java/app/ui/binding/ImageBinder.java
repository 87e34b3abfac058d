/*
 * Static helper that sets an image view's drawable; passing null clears it.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public abstract class ImageBinder {
    public static void setImage(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
    }
}
