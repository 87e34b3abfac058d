package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Sets a view's background from a bound drawable (a ColorDrawable for a bound colour). It is
 * abstract with only static members, like the other binders here.
 */
public abstract class ColorBindingAdapter {

    /** A null drawable clears the background. */
    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    public static void setBackgroundDrawable(View view, Drawable drawable) {
        setBackground(view, drawable);
    }
}
